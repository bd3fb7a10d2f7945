/*
 * Pairs a CourseProduct (tag 1) with a Banji (tag 2) in one immutable Wire protobuf message. Each
 * half's bytes are handled by that type's own ADAPTER. Changes go through
 * BanjiWithCourseProductBuilder, and the nested adapter encodes, decodes and redacts by calling
 * the two nested adapters in turn. As in Banji, each public method lets PatchProxy supply a result
 * first and runs its own body only when the proxy declines.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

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

import okio.ByteString;

public final class BanjiWithCourseProduct extends AndroidMessage<BanjiWithCourseProduct, BanjiWithCourseProduct.BanjiWithCourseProductBuilder> {
    /**
     * Shared adapter; CREATOR reuses it, so parcelling writes the same protobuf bytes.
     */
    public static final ProtoAdapter<BanjiWithCourseProduct> ADAPTER = new BanjiWithCourseProductAdapter();
    public static final Parcelable.Creator<BanjiWithCourseProduct> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    @WireField(
            adapter = "com.edu.daliai.middle.common.student.CourseProduct#ADAPTER",
            tag = 1
    )
    public final CourseProduct course_product;

    @WireField(
            adapter = "com.edu.daliai.middle.common.student.Banji#ADAPTER",
            tag = 2
    )
    public final Banji banji;

    public BanjiWithCourseProduct(CourseProduct course_product, Banji banji) {
        // Convenience form with no unknown fields.
        this(course_product, banji, ByteString.EMPTY);
    }

    public BanjiWithCourseProduct(CourseProduct course_product, Banji banji, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.course_product = course_product;
        this.banji = banji;
    }

    @Override
    public BanjiWithCourseProductBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28342);
        if (proxy.isSupported) {
            return (BanjiWithCourseProductBuilder) proxy.result;
        } else {
            BanjiWithCourseProductBuilder builder = new BanjiWithCourseProductBuilder();
            // The builder receives the same nested message references, not copies.
            builder.courseProduct = this.course_product;
            builder.banji = this.banji;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 28343);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (o == this) {
            return true;
        } else {
            if (!(o instanceof BanjiWithCourseProduct)) {
                return false;
            } else {
                BanjiWithCourseProduct other = (BanjiWithCourseProduct) o;
                // Equality recurses into the nested messages' own equals and also requires
                // identical unknown bytes; two null halves count as equal.
                return !this.unknownFields().equals(other.unknownFields()) || !Internal.equals(this.course_product, other.course_product) || !Internal.equals(this.banji, other.banji) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28344);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            int hash = this.hashCode;
            // 0 marks the cached hash as not yet computed.
            if (hash == 0) {
                hash = this.unknownFields().hashCode();
                // A null half adds 0. For example, with both halves null the hash is the
                // unknown-fields hash h times 37 twice, which is h*1369.
                hash = (hash * 37 + (this.course_product != null ? this.course_product.hashCode() : 0)) * 37 + (this.banji != null ? this.banji.hashCode() : 0);
                this.hashCode = hash;
            }

            return hash;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28345);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // A nested message is written with its own toString. For example, if only banji is
            // set, the result is "BanjiWithCourseProduct{banji=Banji{...}}"; if neither is set, it
            // is "BanjiWithCourseProduct{}".
            StringBuilder builder = new StringBuilder();
            if (this.course_product != null) {
                builder.append(", course_product=");
                builder.append(this.course_product);
            }

            if (this.banji != null) {
                builder.append(", banji=");
                builder.append(this.banji);
            }

            return builder.replace(0, 2, "BanjiWithCourseProduct{").append('}').toString();
        }
    }

    public static final class BanjiWithCourseProductBuilder extends Message.Builder<BanjiWithCourseProduct, BanjiWithCourseProductBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Unlike Banji's builder, both fields start null, so decoding input with no tags yields a
         * message whose halves are both null.
         */
        public CourseProduct courseProduct;
        public Banji banji;

        public BanjiWithCourseProductBuilder() {
        }

        public BanjiWithCourseProduct.BanjiWithCourseProductBuilder setCourseProduct(CourseProduct courseProduct) {
            this.courseProduct = courseProduct;
            return this;
        }

        public BanjiWithCourseProduct.BanjiWithCourseProductBuilder setBanji(Banji banji) {
            this.banji = banji;
            return this;
        }

        public BanjiWithCourseProduct buildBanjiWithCourseProduct() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28346);
            if (proxy.isSupported) {
                return (BanjiWithCourseProduct) proxy.result;
            } else {
                // Passes the unknown bytes collected in the builder on to the new message.
                return new BanjiWithCourseProduct(this.courseProduct, this.banji, super.buildUnknownFields());
            }
        }

        @Override
        public BanjiWithCourseProduct build() {
            return this.buildBanjiWithCourseProduct();
        }
    }

    private static final class BanjiWithCourseProductAdapter extends ProtoAdapter<BanjiWithCourseProduct> {
        public static ChangeQuickRedirect changeQuickRedirect;

        BanjiWithCourseProductAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BanjiWithCourseProduct.class);
        }

        @Override
        public int encodedSize(BanjiWithCourseProduct value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28347);
            // Sums the size of each nested message as written under its tag, plus the raw unknown
            // bytes. It must match what encode writes, or a length-prefixed parent would be framed
            // wrongly.
            return proxy.isSupported ? (Integer) proxy.result : CourseProduct.ADAPTER.encodedSizeWithTag(1, value.course_product) + Banji.ADAPTER.encodedSizeWithTag(2, value.banji) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BanjiWithCourseProduct value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28348).isSupported) {
                CourseProduct.ADAPTER.encodeWithTag(writer, 1, value.course_product);
                // The Banji half is written after the course product, and the unknown bytes come
                // last.
                Banji.ADAPTER.encodeWithTag(writer, 2, value.banji);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public BanjiWithCourseProduct decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28349);
            if (proxy.isSupported) {
                return (BanjiWithCourseProduct) proxy.result;
            } else {
                BanjiWithCourseProduct.BanjiWithCourseProductBuilder builder = new BanjiWithCourseProduct.BanjiWithCourseProductBuilder();

                // This token pairs with endMessageAndGetUnknownFields below, which closes the
                // message and returns the skipped bytes.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildBanjiWithCourseProduct();
                    }
                    switch (tag) {
                        case 1:
                            // Each occurrence of tag 1 is decoded on its own and stored with the
                            // setter, so a later occurrence replaces the earlier one; tag 2
                            // behaves the same way.
                            builder.setCourseProduct(CourseProduct.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setBanji(Banji.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are skipped and kept by the reader as unknown
                            // fields.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public BanjiWithCourseProduct redact(BanjiWithCourseProduct value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28350);
            if (proxy.isSupported) {
                return (BanjiWithCourseProduct) proxy.result;
            } else {
                BanjiWithCourseProductBuilder builder = value.newBuilder();
                // Each half is redacted through its own adapter. The null checks matter because
                // Banji's redact calls newBuilder() on its argument.
                if (builder.courseProduct != null) {
                    builder.courseProduct = CourseProduct.ADAPTER.redact(builder.courseProduct);
                }

                if (builder.banji != null) {
                    builder.banji = Banji.ADAPTER.redact(builder.banji);
                }

                // The outer message's own unknown bytes are dropped after the nested halves are
                // redacted.
                builder.clearUnknownFields();
                return builder.buildBanjiWithCourseProduct();
            }
        }
    }
}
