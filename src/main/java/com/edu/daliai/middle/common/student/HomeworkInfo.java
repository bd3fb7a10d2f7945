/*
 * Defines an immutable Wire protobuf message holding a homework id, a HomeworkStatus and a
 * description, plus its mutable builder and the adapter that encodes, decodes, sizes and redacts
 * it. Decoding reads tags into a builder, keeps unrecognised fields as unknown bytes, then builds.
 * Encoding writes tags 1, 2 and 11 and then those retained bytes, so fields this class does not
 * know survive a round trip. Many methods first pass their arguments to PatchProxy with the static
 * changeQuickRedirect field; when it reports a supported result, that result is returned and the
 * local body is skipped. Parcelable support reuses the same adapter through CREATOR.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.HomeworkStatus;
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

public final class HomeworkInfo extends AndroidMessage<HomeworkInfo, HomeworkInfo.HomeworkInfoBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be declared before CREATOR, because static fields initialise in order and CREATOR is
     * built from ADAPTER; swapping them would hand newCreator a null.
     */
    public static final ProtoAdapter<HomeworkInfo> ADAPTER = new HomeworkInfoAdapter();

    public static final Parcelable.Creator<HomeworkInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match the builder's initial values, but the constructors do not apply them,
     * so a direct constructor call can leave a field null.
     */
    public static final String DEFAULT_HOMEWORK_ID = "";

    public static final HomeworkStatus DEFAULT_CHALLENGE_STATUS = HomeworkStatus.HomeworkStatusUnknown;

    public static final String DEFAULT_DESCRIPTION = "";
    /**
     * Tag numbers here must match those used in computeSize, encodeFields and the decode switch;
     * tag 11 is not contiguous with 2.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String homework_id;
    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.HomeworkStatus#ADAPTER"
    )
    public final HomeworkStatus challenge_status;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String description;

    public HomeworkInfo(String homework_id, HomeworkStatus challenge_status, String description) {
        // Passes empty unknown fields, so a message built this way carries no extra bytes.
        this(homework_id, challenge_status, description, ByteString.EMPTY);
    }

    public HomeworkInfo(String homework_id, HomeworkStatus challenge_status, String description, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.homework_id = homework_id;
        this.challenge_status = challenge_status;
        this.description = description;
    }

    @Override
    public HomeworkInfoBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28510);
        if (proxyResult.isSupported) {
            return (HomeworkInfoBuilder) proxyResult.result;
        } else {
            HomeworkInfoBuilder builder = new HomeworkInfoBuilder();
            builder.homeworkId = this.homework_id;
            builder.challengeStatus = this.challenge_status;
            builder.description = this.description;
            // Copying unknown fields means toBuilder-then-build keeps any fields read from the
            // wire that this class does not model.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28511);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof HomeworkInfo)) {
            return false;
        } else {
            HomeworkInfo o = (HomeworkInfo)other;
            // Unknown fields are compared first, so two messages with the same three fields but
            // different unknown bytes are not equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.homework_id, o.homework_id) ? false : (!Internal.equals(this.challenge_status, o.challenge_status) ? false : Internal.equals(this.description, o.description)));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28512);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed;
            // a message whose real hash is 0 is recomputed on every call. Each step multiplies by
            // 37 and adds the next field's hash, with null counting as 0.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.homework_id != null ? this.homework_id.hashCode() : 0);
                result = result * 37 + (this.challenge_status != null ? this.challenge_status.hashCode() : 0);
                result = result * 37 + (this.description != null ? this.description.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28513);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.homework_id != null) {
                builder.append(", homework_id=");
                builder.append(this.homework_id);
            }

            if (this.challenge_status != null) {
                builder.append(", challenge_status=");
                builder.append(this.challenge_status);
            }

            if (this.description != null) {
                builder.append(", description=");
                builder.append(this.description);
            }

            // Every appended field starts with ", ", so the first two characters are swapped for
            // the prefix: an id of "a" alone gives "HomeworkInfo{homework_id=a}". With all fields
            // null the buffer is empty, replace clamps its end to 0, and the result is
            // "HomeworkInfo{}".
            return builder.replace(0, 2, "HomeworkInfo{").append('}').toString();
        }
    }


    public static final class HomeworkInfoBuilder extends Message.Builder<HomeworkInfo, HomeworkInfo.HomeworkInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starting from "" and HomeworkStatusUnknown means a decoded message missing a tag gets
         * these values rather than null.
         */
        public String homeworkId = "";
        public HomeworkStatus challengeStatus = HomeworkStatus.HomeworkStatusUnknown;
        public String description = "";

        public HomeworkInfoBuilder() {
        }

        @Override
        public HomeworkInfo build() {
            // All building goes through buildInfo, so a patched buildInfo also affects build.
            return buildInfo();
        }

        public HomeworkInfo.HomeworkInfoBuilder setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
            return this;
        }

        public HomeworkInfo.HomeworkInfoBuilder setChallengeStatus(HomeworkStatus challengeStatus) {
            this.challengeStatus = challengeStatus;
            return this;
        }

        public HomeworkInfo.HomeworkInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public HomeworkInfo buildInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28514);
            if (proxyResult.isSupported) {
                return (HomeworkInfo) proxyResult.result;
            } else {
                // buildUnknownFields gathers every unknown field added to this builder, whether by
                // newBuilder or by the decoder.
                return new HomeworkInfo(this.homeworkId, this.challengeStatus, this.description, this.buildUnknownFields());
            }
        }
    }

    private static final class HomeworkInfoAdapter extends ProtoAdapter<HomeworkInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HomeworkInfoAdapter() {
            // LENGTH_DELIMITED makes this message encode as a length-prefixed field when nested
            // inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, HomeworkInfo.class);
        }

        @Override
        public HomeworkInfo decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, HomeworkInfo value) throws IOException {
            encodeFields(writer, value);
        }

        @Override
        public int encodedSize(HomeworkInfo value) {
            return computeSize(value);
        }

        @Override
        public HomeworkInfo redact(HomeworkInfo value) {
            // Only the unknown fields are stripped; the three declared fields are kept as they
            // are.
            return copyWithoutUnknownFields(value);
        }

        public int computeSize(HomeworkInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28515);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Sums each tagged field's size plus the raw length of the unknown bytes; it must
                // stay in step with encodeFields or length prefixes written for this message would
                // be wrong.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id) + HomeworkStatus.ADAPTER.encodedSizeWithTag(2, value.challenge_status) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.description) + value.unknownFields().size();
            }
        }

        public void encodeFields(ProtoWriter writer, HomeworkInfo value) throws IOException {
            // When the proxy reports a supported result, nothing at all is written here.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28516).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
                HomeworkStatus.ADAPTER.encodeWithTag(writer, 2, value.challenge_status);
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.description);
                // Unknown bytes go after the known fields, unchanged, so they re-emit with their
                // own tags.
                writer.writeBytes(value.unknownFields());
            }
        }

        public HomeworkInfo decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28517);
            if (proxyResult.isSupported) {
                return (HomeworkInfo) proxyResult.result;
            } else {
                HomeworkInfo.HomeworkInfoBuilder builder = new HomeworkInfo.HomeworkInfoBuilder();
                // The token marks where this message starts and must be handed back to
                // endMessageAndGetUnknownFields to close the same message.
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    // nextTag returns -1 once this message's bytes are used up.
                    while((tag = reader.nextTag()) != -1) {
                        switch (tag) {
                            case 1:
                                // A repeated tag overwrites the earlier value, so the last
                                // occurrence wins.
                                builder.setHomeworkId((String)ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                try {
                                    builder.setChallengeStatus((HomeworkStatus)HomeworkStatus.ADAPTER.decode(reader));
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    // An enum number with no matching constant, say 99, is kept as
                                    // an unknown varint on tag 2; challenge_status keeps the
                                    // builder's current value and the raw number is written back
                                    // on encode.
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            case 11:
                                builder.setDescription((String)ProtoAdapter.STRING.decode(reader));
                                break;
                            default:
                                // Skipped fields are recorded by the reader and returned by
                                // endMessageAndGetUnknownFields below.
                                reader.readUnknownField(tag);
                        }
                    }

                    // Unknown fields must be added before buildInfo, since the built message takes
                    // them from the builder.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildInfo();
                }
            }
        }

        public HomeworkInfo copyWithoutUnknownFields(HomeworkInfo info) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 28518);
            if (proxyResult.isSupported) {
                return (HomeworkInfo) proxyResult.result;
            } else {
                // newBuilder copies the unknown fields in, so they are cleared here before
                // building.
                HomeworkInfo.HomeworkInfoBuilder builder = info.newBuilder();
                builder.clearUnknownFields();
                return builder.buildInfo();
            }
        }
    }
}
