/*
 * Defines an immutable protobuf message for a note: a title, content, a start time held as a
 * string, and a pause flag, under field tags 10 to 13. Values come from the constructors or from
 * NotesComponentBuilder, whose fields start at empty strings and false. NotesComponentAdapter
 * reads and writes the wire form, keeping tags it does not recognise as raw unknown-field bytes.
 * The same adapter backs the Parcelable CREATOR. Most non-trivial methods first consult
 * PatchProxy, and return its result instead when it reports the call as supported.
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

public final class NotesComponent extends AndroidMessage<NotesComponent, NotesComponent.NotesComponentBuilder> {
    /**
     * Must be initialized before CREATOR, which reads it, because static initializers run in
     * textual order.
     */
    public static final ProtoAdapter<NotesComponent> ADAPTER = new NotesComponentAdapter();

    public static final Parcelable.Creator<NotesComponent> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * These defaults match the builder's starting values. The constructors do not apply them, so a
     * message created directly may hold null in any field.
     */
    public static final Boolean DEFAULT_PAUSE = false;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_NOTE_TITLE = "";
    public static final String DEFAULT_NOTE_CONTENT = "";
    public static final String DEFAULT_START_TIME = "";

    /**
     * Field numbers here run from 10 to 13. The adapter's encodedSize, encode and decode repeat
     * these numbers literally and must stay in step with the annotations.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String note_title;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String note_content;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String start_time;

    /**
     * Boxed, so it can be null as well as true or false. A null value is skipped by toString and
     * hashes as 0.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean pause;
    /**
     * Static hook passed to the PatchProxy.proxy calls in NotesComponent's own methods; the
     * builder and adapter hold separate ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NotesComponent(String note_title, String note_content, String start_time, Boolean pause) {
        this(note_title, note_content, start_time, pause, ByteString.EMPTY);
    }

    /**
     * unknownFields stores the raw bytes of any tag outside 10 to 13. encode writes them back, and
     * equals and hashCode include them.
     */
    public NotesComponent(String note_title, String note_content, String start_time, Boolean pause, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.note_title = note_title;
        this.note_content = note_content;
        this.start_time = start_time;
        this.pause = pause;
    }

    @Override
    public NotesComponentBuilder newBuilder() {
        // When the proxy reports the call as supported, its result is returned and the body below
        // is skipped; the other patched methods follow the same pattern.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28000);
        if (patchProxyResult.isSupported) {
            return (NotesComponentBuilder) patchProxyResult.result;
        }
        NotesComponentBuilder builder = new NotesComponentBuilder();
        builder.note_title = this.note_title;
        builder.note_content = this.note_content;
        builder.start_time = this.start_time;
        builder.pause = this.pause;
        // Copying unknown fields lets a builder taken from a decoded message rebuild with the
        // unrecognised bytes intact.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 28001);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof NotesComponent)) {
            return false;
        }
        NotesComponent o2 = (NotesComponent) o;
        // Unrecognised bytes count toward equality, and Internal.equals treats null as equal only
        // to null.
        return this.unknownFields().equals(o2.unknownFields()) && Internal.equals(this.note_title, o2.note_title) && Internal.equals(this.note_content, o2.note_content) && Internal.equals(this.start_time, o2.start_time) && Internal.equals(this.pause, o2.pause);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28002);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, with 0 as not yet computed. With
        // unknown hash h0 and only pause = true set, the result is h0*37^4 + 1231, which is
        // Boolean.TRUE's hash, and int overflow wraps.
        int result = this.hashCode;
        if (result == 0) {
            int result2 = this.unknownFields().hashCode() * 37;
            String str = this.note_title;

            result = result2 + (str != null ? str.hashCode() : 0);

            result2 = result * 37;
            str = this.note_content;
            result = result2 + (str != null ? str.hashCode() : 0);

            result2 = result * 37;
            str = this.start_time;
            result = result2 + (str != null ? str.hashCode() : 0);

            result2 = result * 37;
            Boolean bool = this.pause;

            result = result2 + (bool != null ? bool.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28003);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Fields are appended with a leading ", ", and replace(0, 2, ...) turns that into the
        // class prefix. With only pause false set, ", pause=false" becomes
        // "NotesComponent{pause=false}"; with all fields null, the result is "NotesComponent{}".
        StringBuilder builder = new StringBuilder();
        if (this.note_title != null) {
            builder.append(", note_title=");
            builder.append(this.note_title);
        }
        if (this.note_content != null) {
            builder.append(", note_content=");
            builder.append(this.note_content);
        }
        if (this.start_time != null) {
            builder.append(", start_time=");
            builder.append(this.start_time);
        }
        if (this.pause != null) {
            builder.append(", pause=");
            builder.append(this.pause);
        }
        return builder.replace(0, 2, "NotesComponent{").append('}').toString();
    }

    public static final class NotesComponentBuilder extends Message.Builder<NotesComponent, NotesComponent.NotesComponentBuilder> {
        /**
         * Because of these starting values, tags absent from decoded input end up as empty strings
         * and false rather than null, while the setters can still store null.
         */
        public String note_title = "";
        public String note_content = "";
        public String start_time = "";
        public Boolean pause = false;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NotesComponent build() {
            // Delegates to buildNotesComponent, which holds the patch proxy check.
            return buildNotesComponent();
        }

        public NotesComponentBuilder setNoteTitle(String noteTitle) {
            this.note_title = noteTitle;
            return this;
        }

        public NotesComponentBuilder setNoteContent(String noteContent) {
            this.note_content = noteContent;
            return this;
        }

        public NotesComponentBuilder setStartTime(String startTime) {
            this.start_time = startTime;
            return this;
        }

        public NotesComponentBuilder setPause(Boolean pause) {
            this.pause = pause;
            return this;
        }

        public NotesComponent buildNotesComponent() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28004);
            if (patchProxyResult.isSupported) {
                return (NotesComponent) patchProxyResult.result;
            }
            // buildUnknownFields returns the bytes collected through addUnknownFields, so decoded
            // unknown tags are carried onto the new message.
            return new NotesComponent(note_title, note_content, start_time, pause, super.buildUnknownFields());
        }


    }

    /**
     * Length-delimited, so the message gets a length prefix when it is nested inside another
     * message.
     */
    private static final class NotesComponentAdapter extends ProtoAdapter<NotesComponent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        NotesComponentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NotesComponent.class);
        }

        @Override
        public int encodedSize(NotesComponent value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28005);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            // Must match exactly what encode writes: tags 10 to 13 plus the raw unknown bytes. A
            // mismatch would give a wrong length prefix whenever this message is nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(10, value.note_title) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.note_content) + ProtoAdapter.STRING.encodedSizeWithTag(12, value.start_time) + ProtoAdapter.BOOL.encodedSizeWithTag(13, value.pause) + value.unknownFields().size();


        }

        @Override
        public void encode(ProtoWriter writer, NotesComponent value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28006).isSupported) {
                return;
            }
            // Known fields go out in tag order, then the stored unknown bytes are appended
            // verbatim, so tags outside 10 to 13 survive a decode-then-encode round trip.
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.note_title);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.note_content);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.start_time);
            ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.pause);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NotesComponent decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28007);
            if (patchProxyResult.isSupported) {
                return (NotesComponent) patchProxyResult.result;
            }
            NotesComponentBuilder builder = new NotesComponentBuilder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields after
            // the loop. nextTag returns -1 at the end of this message's bytes.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // Each case continues the loop, and a repeated tag simply overwrites the earlier
                // value through its setter.
                switch (tag) {
                    case 10: {
                        builder.setNoteTitle(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 11: {
                        builder.setNoteContent(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 12: {
                        builder.setStartTime(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 13: {
                        builder.setPause(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    }
                }
                // Only tags other than 10 to 13 reach this line. readUnknownField keeps their
                // values for the unknown bytes gathered after the loop.
                reader.readUnknownField(tag);
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildNotesComponent();
        }

        @Override
        public NotesComponent redact(NotesComponent value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28008);
            if (patchProxyResult.isSupported) {
                return (NotesComponent) patchProxyResult.result;
            }
            // Redaction here only clears unknown fields; all four declared fields keep their
            // values.
            NotesComponentBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildNotesComponent();
        }

    }
}
