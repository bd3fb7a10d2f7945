/*
 * Defines the multimedia material message: one string field, material_id, at protobuf tag 11, plus
 * any unknown fields kept as raw bytes. Messages are immutable. MediaContentBuilder collects
 * values and buildContent makes the message, while newBuilder copies a message back into a
 * builder. The nested adapter encodes, decodes and redacts the message, and CREATOR reuses that
 * adapter to carry it through an Android Parcel. Most methods first ask PatchProxy, with
 * changeQuickRedirect, whether to return a substituted result, and run their own body only when it
 * does not.
 */
package com.edu.daliai.middle.common.cms;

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

/**
 * 多媒体素材信息
 */
public final class MediaContent extends AndroidMessage<MediaContent, MediaContent.MediaContentBuilder> {
    /**
     * Single shared adapter, handed to every instance through the constructor and used by CREATOR.
     * It is declared first so it is already set when CREATOR is initialized.
     */
    public static final ProtoAdapter<MediaContent> ADAPTER = new MediaContentAdapter();
    public static final Parcelable.Creator<MediaContent> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_MATERIAL_ID = "";
    private static final long serialVersionUID = 0L;
    /**
     * Never assigned in this class, so it stays null unless set from outside. Each proxied method
     * passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 素材ID
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 11
    )
    public final String material_id;
    
    /**
     * Makes a message with no unknown fields. A null material_id is accepted here, while the
     * builder starts the field at an empty string instead.
     */
    public MediaContent(String string) {
        this(string, ByteString.EMPTY);
    }
    
    /**
     * The given bytes are kept as the unknown fields and are written out again after the known
     * field on encode.
     */
    public MediaContent(String string, ByteString byteString) {
        super(ADAPTER, byteString);
        this.material_id = string;
    }
    
    public MediaContentBuilder newBuilder() {
        // If the proxy reports the call as supported, its result is returned and the copy below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27952);
        if (result.isSupported) {
            return (MediaContentBuilder)result.result;
        }
        MediaContentBuilder mediaContentBuilder = new MediaContentBuilder();
        mediaContentBuilder.material_id = this.material_id;
        // Copies the unknown fields so a rebuilt message still carries the bytes from tags this
        // class does not read.
        mediaContentBuilder.addUnknownFields(this.unknownFields());
        return mediaContentBuilder;
    }
    
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 27953);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof MediaContent)) {
            return false;
        }
        object = (MediaContent)object;
        // Unknown bytes take part in equality, so two messages with the same material_id but
        // different unknown fields are not equal. Internal.equals treats two null ids as equal.
        return this.unknownFields().equals(((MediaContent)object).unknownFields()) && Internal.equals((Object)this.material_id, (Object)((MediaContent)object).material_id);
    }
    
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27954);
        if (result.isSupported) {
            return (Integer)result.result;
        }
        int n;
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. With
        // unknown-field hash u and id hash m, the result is u*37+m. A null id counts as 0. If the
        // sum is 0, it is computed again on every call.
        int n2 = n = this.hashCode;
        if (n == 0) {
            n2 = this.unknownFields().hashCode();
            n = this.material_id != null ? this.material_id.hashCode() : 0;
            this.hashCode = n2 * 37 + n;
            n2 = this.hashCode;
        }
        return n2;
    }
    
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27955);
        if (result.isSupported) {
            return (String)result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.material_id != null) {
            stringBuilder.append(", material_id=").append(this.material_id);
        }
        // Each field is appended with a leading ", ", and the first two characters are then
        // replaced by the prefix. For example, id "a" gives ", material_id=a", which becomes
        // "MediaContent{material_id=a}". A null id gives "MediaContent{}".
        return stringBuilder.replace(0, 2, "MediaContent{").append('}').toString();
    }

    private static final class MediaContentAdapter
        extends ProtoAdapter<MediaContent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MediaContentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MediaContent.class);
        }

        @Override
        public int encodedSize(MediaContent mediaContent) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mediaContent}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27957);
            if (patchProxyResult.isSupported) {
                return (Integer)patchProxyResult.result;
            }
            // Sum of the tagged id field and the raw length of the unknown bytes. It must match
            // what encode writes.
            return STRING.encodedSizeWithTag(11, mediaContent.material_id) + mediaContent.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, MediaContent mediaContent) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, mediaContent}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27958).isSupported) {
                return;
            }
            STRING.encodeWithTag(protoWriter, 11, mediaContent.material_id);
            // Unknown bytes are written raw after the known field, so they are preserved even
            // though this class does not read them.
            protoWriter.writeBytes(mediaContent.unknownFields());
        }

        @Override
        public MediaContent decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{protoReader}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27959);
            if (patchProxyResult.isSupported) {
                return (MediaContent)patchProxyResult.result;
            }
            MediaContentBuilder mediaContentBuilder = new MediaContentBuilder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to
            // close this message's bounds.
            long l = protoReader.beginMessage();
            block2 : do {
                int n;
                // A tag of -1 means the message is exhausted, so the collected unknown fields are
                // attached and the message is built.
                if ((n = protoReader.nextTag()) == -1) {
                    mediaContentBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(l));
                    return mediaContentBuilder.buildContent();
                }
                switch (n) {
                    default: {
                        // Any other tag is kept by the reader and comes back with the unknown
                        // fields at the end.
                        protoReader.readUnknownField(n);
                        continue block2;
                    }
                    // Case 11 falls out of the switch to the line below. If tag 11 appears more
                    // than once, the last value wins.
                    case 11:
                }
                mediaContentBuilder.setMaterialId((String)STRING.decode(protoReader));
            } while (true);
        }

        @Override
        public MediaContent redact(MediaContent mediaContent) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mediaContent}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27960);
            if (patchProxyResult.isSupported) {
                return (MediaContent)patchProxyResult.result;
            }
            // Redaction keeps material_id as it is and only drops the unknown fields.
            MediaContentBuilder mediaContentBuilder = mediaContent.newBuilder();
            mediaContentBuilder.clearUnknownFields();
            return mediaContentBuilder.buildContent();
        }
    }

    public static final class MediaContentBuilder
        extends Message.Builder<MediaContent, MediaContentBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String material_id;

        public MediaContentBuilder() {
            // This default means a decoded message that lacks tag 11 gets an empty string rather
            // than null.
            this.material_id = "";
        }

        /**
         * No null check is made, so a null value reaches the built message as is.
         */
        public MediaContentBuilder setMaterialId(String string) {
            this.material_id = string;
            return this;
        }

        public MediaContent buildContent() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27956);
            if (patchProxyResult.isSupported) {
                return (MediaContent)patchProxyResult.result;
            }
            // buildUnknownFields supplies whatever bytes were added through addUnknownFields, such
            // as those from decode or newBuilder.
            return new MediaContent(this.material_id, this.buildUnknownFields());
        }

        @Override
        public MediaContent build() {
            // Delegates so that callers using the generic Message.Builder API get the same result,
            // including the proxy check.
            return this.buildContent();
        }
    }

}
