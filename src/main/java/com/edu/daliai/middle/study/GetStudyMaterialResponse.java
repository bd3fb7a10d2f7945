/*
 * Holds an immutable Wire protobuf message with an int32 error code, two strings, two nested
 * messages, two repeated nested-message lists and a ResponseExtra under tag 255, plus any
 * unrecognised fields. Data enters through GetStudyMaterialResponseBuilder, which the adapter's
 * decode loop fills tag by tag. It leaves through the adapter's encode, which writes tags in
 * ascending order followed by the unknown bytes. The constructor freezes both lists, so equals,
 * hashCode and toString can use them without null checks. Each overridable method first consults
 * the PatchProxy hook via the static changeQuickRedirect and returns the hook's result when
 * isSupported is set.
 */
package com.edu.daliai.middle.study;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CourseNotes;
import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.student.BanjiWithCourseProduct;
import com.edu.daliai.middle.common.student.Keci;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetStudyMaterialResponse extends AndroidMessage<GetStudyMaterialResponse, GetStudyMaterialResponse.GetStudyMaterialResponseBuilder> {
    /**
     * Declared above CREATOR because newCreator receives this adapter and static fields initialise
     * in textual order.
     */
    public static final ProtoAdapter<GetStudyMaterialResponse> ADAPTER = new GetStudyMaterialResponseAdapter();
    public static final Parcelable.Creator<GetStudyMaterialResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * These match the builder's starting values; the constructor applies no defaults itself, so a
     * null passed to it stays null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;
    /**
     * Declared out of tag order, but because 255 is the highest tag it is sized, encoded and
     * passed to the constructor last.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.student.BanjiWithCourseProduct#ADAPTER"
    )
    public final BanjiWithCourseProduct banji_with_course_product;
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.CourseNotes#ADAPTER"
    )
    public final CourseNotes course_notes;
    @WireField(
            tag = 6,
            adapter = "com.edu.daliai.middle.common.student.Keci#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Keci> kecis;
    /**
     * There is no tag 7 among the declared fields, so a tag-7 entry on the wire ends up among the
     * unknown fields.
     */
    @WireField(
            tag = 8,
            adapter = "com.edu.daliai.middle.common.student.BanjiWithCourseProduct#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<BanjiWithCourseProduct> switchs;
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetStudyMaterialResponse(Integer err_no, String err_tips, String message, BanjiWithCourseProduct banji_with_course_product, CourseNotes course_notes, List<Keci> kecis, List<BanjiWithCourseProduct> switchs, ResponseExtra extra) {
        // This constructor produces no unknown fields; note that extra comes after switchs in the
        // parameter list.
        this(err_no, err_tips, message, banji_with_course_product, course_notes, kecis, switchs, extra, ByteString.EMPTY);
    }

    public GetStudyMaterialResponse(Integer err_no, String err_tips, String message, BanjiWithCourseProduct banji_with_course_product, CourseNotes course_notes, List<Keci> kecis, List<BanjiWithCourseProduct> switchs, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.banji_with_course_product = banji_with_course_product;
        this.course_notes = course_notes;
        // Internal.immutableCopyOf throws on a null list, naming the field, and returns an
        // unmodifiable list, so both list fields are never null and cannot be changed through this
        // message.
        this.kecis = Internal.immutableCopyOf("kecis", kecis);
        this.switchs = Internal.immutableCopyOf("switchs", switchs);
        this.extra = extra;
    }

    @Override
    public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31918);
        if (result.isSupported) {
            return (GetStudyMaterialResponse.GetStudyMaterialResponseBuilder) result.result;
        } else {
            GetStudyMaterialResponse.GetStudyMaterialResponseBuilder builder = new GetStudyMaterialResponse.GetStudyMaterialResponseBuilder();
            builder.err_no = this.err_no;
            builder.err_tips = this.err_tips;
            builder.message = this.message;
            builder.banji_with_course_product = this.banji_with_course_product;
            builder.course_notes = this.course_notes;
            // Internal.copyOf gives the builder lists it can change, which redactResponse needs
            // when it rewrites elements in place.
            builder.kecis = Internal.copyOf(this.kecis);
            builder.switchs = Internal.copyOf(this.switchs);
            builder.extra = this.extra;
            // Carrying the unknown bytes over lets an edited copy still re-encode fields this
            // class does not know.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31919);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GetStudyMaterialResponse)) {
            return false;
        } else {
            GetStudyMaterialResponse o = (GetStudyMaterialResponse)other;
            // Unknown fields are checked first, then each field in declaration order, stopping at
            // the first difference; singular fields use null-safe Internal.equals, while the lists
            // call equals directly because the constructor guarantees they are non-null.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : (!Internal.equals(this.banji_with_course_product, o.banji_with_course_product) ? false : (!Internal.equals(this.course_notes, o.course_notes) ? false : (!this.kecis.equals(o.kecis) ? false : (!this.switchs.equals(o.switchs) ? false : Internal.equals(this.extra, o.extra))))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31920);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The result is cached in the inherited hashCode field with 0 as the not-yet-computed
            // marker, so a hash that is really 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                // Horner-style combination: h = ((u*37 + err_no)*37 + err_tips)*37 ... ending with
                // + extra, where null singular fields add 0; the order matches equals, and
                // reordering these lines changes every hash.
                result = this.unknownFields().hashCode() * 37;
                result = (result + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37;
                result = (result + (this.err_tips != null ? this.err_tips.hashCode() : 0)) * 37;
                result = (result + (this.message != null ? this.message.hashCode() : 0)) * 37;
                result = (result + (this.banji_with_course_product != null ? this.banji_with_course_product.hashCode() : 0)) * 37;
                result = (result + (this.course_notes != null ? this.course_notes.hashCode() : 0)) * 37;
                // The lists need no null check, and an empty list contributes 1, per the List
                // hashCode contract.
                result = (result + this.kecis.hashCode()) * 37;
                result = (result + this.switchs.hashCode()) * 37;
                result += this.extra != null ? this.extra.hashCode() : 0;
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31921);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Singular fields are printed only when non-null and lists only when non-empty, each
            // behind a leading ", " that the final replace turns into the class prefix.
            if (this.err_no != null) {
                builder.append(", err_no=");
                builder.append(this.err_no);
            }

            if (this.err_tips != null) {
                builder.append(", err_tips=");
                builder.append(this.err_tips);
            }

            if (this.message != null) {
                builder.append(", message=");
                builder.append(this.message);
            }

            if (this.banji_with_course_product != null) {
                builder.append(", banji_with_course_product=");
                builder.append(this.banji_with_course_product);
            }

            if (this.course_notes != null) {
                builder.append(", course_notes=");
                builder.append(this.course_notes);
            }

            if (!this.kecis.isEmpty()) {
                builder.append(", kecis=");
                builder.append(this.kecis);
            }

            if (!this.switchs.isEmpty()) {
                builder.append(", switchs=");
                builder.append(this.switchs);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            // For example, err_no 0 alone gives ", err_no=0", which becomes
            // "GetStudyMaterialResponse{err_no=0}"; with nothing to print the result is
            // "GetStudyMaterialResponse{}".
            return builder.replace(0, 2, "GetStudyMaterialResponse{").append('}').toString();
        }
    }

    private static final class GetStudyMaterialResponseAdapter extends ProtoAdapter<GetStudyMaterialResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GetStudyMaterialResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetStudyMaterialResponse.class);
        }

        @Override
        public int encodedSize(GetStudyMaterialResponse value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31925);
            // Sums every field's tagged size, with nothing for null singular fields and one tagged
            // entry per list element, then the unknown bytes; it must cover exactly what encode
            // writes, since length prefixes are sized from it.
            return result.isSupported ? (Integer) result.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + BanjiWithCourseProduct.ADAPTER.encodedSizeWithTag(4, value.banji_with_course_product) + CourseNotes.ADAPTER.encodedSizeWithTag(5, value.course_notes) + Keci.ADAPTER.asRepeated().encodedSizeWithTag(6, value.kecis) + BanjiWithCourseProduct.ADAPTER.asRepeated().encodedSizeWithTag(8, value.switchs) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetStudyMaterialResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31926).isSupported) {
                // Tags go out in ascending order, 1 to 6, then 8, then 255, with the unknown bytes
                // last.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                BanjiWithCourseProduct.ADAPTER.encodeWithTag(writer, 4, value.banji_with_course_product);
                CourseNotes.ADAPTER.encodeWithTag(writer, 5, value.course_notes);
                // asRepeated writes one tagged entry per element, which is why decode appends a
                // single element per occurrence of tag 6 or 8.
                Keci.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.kecis);
                BanjiWithCourseProduct.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.switchs);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public GetStudyMaterialResponse decode(ProtoReader reader) throws IOException {
            return this.readResponse(reader);
        }

        @Override
        public GetStudyMaterialResponse redact(GetStudyMaterialResponse value) {
            return this.redactResponse(value);
        }

        public GetStudyMaterialResponse readResponse(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31927);
            if (result.isSupported) {
                return (GetStudyMaterialResponse) result.result;
            } else {
                GetStudyMaterialResponse.GetStudyMaterialResponseBuilder builder = new GetStudyMaterialResponse.GetStudyMaterialResponseBuilder();
                // The token from beginMessage is required to close this message and collect the
                // unknown bytes that readUnknownField buffered inside it.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // A tag of -1 means this message's bytes are used up; the buffered unknown
                    // fields are attached and the response is built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildResponse();
                    }

                    switch(tag) {
                        case 1:
                            // For singular tags, a second occurrence calls the setter again and
                            // replaces the earlier value.
                            builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setBanjiWithCourseProduct(BanjiWithCourseProduct.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.setCourseNotes(CourseNotes.ADAPTER.decode(reader));
                            break;
                        case 6:
                            // Each tag-6 entry appends one Keci, so the list keeps wire order; if
                            // no tag 6 arrives, the builder's empty list is kept.
                            builder.kecis.add(Keci.ADAPTER.decode(reader));
                            break;
                        case 8:
                            // Tag 8 is collected the same way, one BanjiWithCourseProduct per
                            // occurrence.
                            builder.switchs.add(BanjiWithCourseProduct.ADAPTER.decode(reader));
                            break;
                        case 255:
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are buffered rather than discarded, so a later
                            // encode writes them back.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public GetStudyMaterialResponse redactResponse(GetStudyMaterialResponse value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31928);
            if (result.isSupported) {
                return (GetStudyMaterialResponse) result.result;
            } else {
                GetStudyMaterialResponse.GetStudyMaterialResponseBuilder builder = value.newBuilder();
                // Nested messages are passed through their own adapters so that whatever redaction
                // they define applies here as well, and null ones are left as they are.
                if (builder.banji_with_course_product != null) {
                    builder.banji_with_course_product = BanjiWithCourseProduct.ADAPTER.redact(builder.banji_with_course_product);
                }

                if (builder.course_notes != null) {
                    builder.course_notes = CourseNotes.ADAPTER.redact(builder.course_notes);
                }

                // redactElements replaces each element of the builder's list with its redacted
                // form; this works only because newBuilder handed out changeable lists.
                Internal.redactElements(builder.kecis, Keci.ADAPTER);
                Internal.redactElements(builder.switchs, BanjiWithCourseProduct.ADAPTER);
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                // None of this message's own fields is marked for redaction, so apart from the
                // nested calls only the unknown fields are removed.
                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    public static final class GetStudyMaterialResponseBuilder extends Message.Builder<GetStudyMaterialResponse, GetStudyMaterialResponse.GetStudyMaterialResponseBuilder> {
        /**
         * These three start at 0 and empty strings, so a decoded response without tags 1 to 3 gets
         * those values instead of null, while the nested messages start as null.
         */
        public Integer err_no = 0;
        public String err_tips = "";
        public String message = "";
        public BanjiWithCourseProduct banji_with_course_product;
        public CourseNotes course_notes;
        /**
         * Decode appends to these mutable lists directly, and there are no setters, so callers add
         * to or replace these public fields themselves.
         */
        public List<Keci> kecis = Internal.newMutableList();
        public List<BanjiWithCourseProduct> switchs = Internal.newMutableList();
        public ResponseExtra extra;
        public static ChangeQuickRedirect changeQuickRedirect;

        public GetStudyMaterialResponseBuilder() {
        }

        public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder setErrNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder setErrTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder setBanjiWithCourseProduct(BanjiWithCourseProduct banji_with_course_product) {
            this.banji_with_course_product = banji_with_course_product;
            return this;
        }

        public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder setCourseNotes(CourseNotes course_notes) {
            this.course_notes = course_notes;
            return this;
        }

        public GetStudyMaterialResponse.GetStudyMaterialResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public GetStudyMaterialResponse build() {
            // build delegates to buildResponse, so both names produce the same object and share
            // the hook check.
            return this.buildResponse();
        }

        public GetStudyMaterialResponse buildResponse() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31924);
            if (result.isSupported) {
                return (GetStudyMaterialResponse) result.result;
            } else {
                // Both lists go through the constructor's immutableCopyOf, so if a caller has set
                // either public list field to null, this call throws.
                return new GetStudyMaterialResponse(this.err_no, this.err_tips, this.message, this.banji_with_course_product, this.course_notes, this.kecis, this.switchs, this.extra, super.buildUnknownFields());
            }
        }
    }
}
