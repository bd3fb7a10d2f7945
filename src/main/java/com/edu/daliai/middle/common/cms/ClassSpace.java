/*
 * Immutable protobuf message describing a stored object by token, material type, name, size,
 * extension and vid, with a Wire adapter for fields 1 to 6 and a builder that holds defaults.
 * Decoding walks the tags into a fresh builder and builds once the bytes run out; newBuilder
 * copies a message back into a builder for edits, and redact does the same without the unknown
 * bytes. Unknown bytes travel with the message through decode, encode, equals and hashCode.
 * Methods that consult the patch proxy return its result whenever it reports one as supported and
 * otherwise run their own body.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.MaterialType;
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

public final class ClassSpace
        extends AndroidMessage<ClassSpace, ClassSpace.ClassSpaceBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<ClassSpace> ADAPTER = new ClassSpaceAdapter();
    /**
     * Derived from ADAPTER, so a ClassSpace sent through a Parcel goes through the same proto
     * encoding as the adapter's encode and decode.
     */
    public static final Parcelable.Creator<ClassSpace> CREATOR = com.squareup.wire.AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * These mirror the builder's starting values: empty strings, unknown material type and size 0.
     * Nothing in this class applies them to a null passed to a constructor.
     */
    public static final String DEFAULT_OBJ_TOKEN = "";
    public static final MaterialType DEFAULT_OBJ_TYPE = MaterialType.MaterialTypeUnknown;
    public static final String DEFAULT_OBJ_NAME = "";
    public static final Long DEFAULT_OBJ_SIZE = 0L;
    public static final String DEFAULT_OBJ_EXT = "";
    public static final String DEFAULT_VID = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String obj_token;
    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.MaterialType#ADAPTER"
    )
    public final MaterialType obj_type;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String obj_name;
    /**
     * Written as INT64, a plain varint, so a negative size takes ten bytes on the wire.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long obj_size;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String obj_ext;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vid;

    /**
     * Passes empty unknown bytes, so the built message re-encodes to only its six known fields.
     */
    public ClassSpace(String obj_token, MaterialType obj_type, String obj_name, Long obj_size, String obj_ext, String vid) {
        this(obj_token, obj_type, obj_name, obj_size, obj_ext, vid, ByteString.EMPTY);
    }

    /**
     * Every argument is stored as given, null included; the adapter handed to super drives
     * encoding and parcelling.
     */
    public ClassSpace(String obj_token, MaterialType obj_type, String obj_name, Long obj_size, String obj_ext, String vid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.obj_token = obj_token;
        this.obj_type = obj_type;
        this.obj_name = obj_name;
        this.obj_size = obj_size;
        this.obj_ext = obj_ext;
        this.vid = vid;
    }

    /**
     * Copies all six fields and the unknown bytes; because the message fields are final, editing
     * the builder and rebuilding leaves this message untouched.
     */
    public ClassSpace.ClassSpaceBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27776);
        if (proxyResult.isSupported) {
            return (ClassSpaceBuilder)proxyResult.result;
        } else {
            ClassSpace.ClassSpaceBuilder builder = new ClassSpace.ClassSpaceBuilder();
            builder.objToken = this.obj_token;
            builder.objType = this.obj_type;
            builder.objName = this.obj_name;
            builder.objSize = this.obj_size;
            builder.objExt = this.obj_ext;
            builder.vid = this.vid;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        boolean equal;
        compare: {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27777);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            } else if (other == this) {
                equal = true;
            } else {
                if (other instanceof ClassSpace) {
                    ClassSpace o = (ClassSpace)other;
                    // Unknown bytes are compared before the six fields, so a message that carried
                    // an unrecognised tag is never equal to one that did not, even when every
                    // known field matches. Two nulls count as equal.
                    if (this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.obj_token, o.obj_token) && Internal.equals(this.obj_type, o.obj_type) && Internal.equals(this.obj_name, o.obj_name) && Internal.equals(this.obj_size, o.obj_size) && Internal.equals(this.obj_ext, o.obj_ext) && Internal.equals(this.vid, o.vid)) {
                        equal = true;
                        break compare;
                    }
                }

                equal = false;
            }
        }

        return equal;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27778);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The cached hash sits in the inherited hashCode field; 0 is read as not computed, so
            // a true hash of 0 is recomputed each call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Field order matters to the result. With unknown-field hash u, only obj_name set
                // and hashing to 2, the steps give (u*50653 + 2)*50653, where 50653 is 37 cubed.
                result = result * 37 + (this.obj_token != null ? this.obj_token.hashCode() : 0);
                result = result * 37 + (this.obj_type != null ? this.obj_type.hashCode() : 0);
                result = result * 37 + (this.obj_name != null ? this.obj_name.hashCode() : 0);
                result = result * 37 + (this.obj_size != null ? this.obj_size.hashCode() : 0);
                result = result * 37 + (this.obj_ext != null ? this.obj_ext.hashCode() : 0);
                result = result * 37 + (this.vid != null ? this.vid.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27779);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Absent fields are skipped. A message built with only obj_name "doc" and obj_size 10
            // non-null prints "ClassSpace{obj_name=doc, obj_size=10}"; one built by the builder
            // has no nulls unless a setter was given one, so it prints all six.
            if (this.obj_token != null) {
                builder.append(", obj_token=");
                builder.append(this.obj_token);
            }

            if (this.obj_type != null) {
                builder.append(", obj_type=");
                builder.append(this.obj_type);
            }

            if (this.obj_name != null) {
                builder.append(", obj_name=");
                builder.append(this.obj_name);
            }

            if (this.obj_size != null) {
                builder.append(", obj_size=");
                builder.append(this.obj_size);
            }

            if (this.obj_ext != null) {
                builder.append(", obj_ext=");
                builder.append(this.obj_ext);
            }

            if (this.vid != null) {
                builder.append(", vid=");
                builder.append(this.vid);
            }

            // The leading ", " of the first field is replaced by the class name; with no fields
            // present, replace on the empty builder just inserts it, giving "ClassSpace{}".
            return builder.replace(0, 2, "ClassSpace{").append('}').toString();
        }
    }

    private static final class ClassSpaceAdapter
            extends ProtoAdapter<ClassSpace> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ClassSpaceAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ClassSpace.class);
        }

        public int encodedSize(ClassSpace value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27781);
            // Must stay in step with encode, field for field, since a nested ClassSpace is
            // prefixed with this length; the unknown bytes add their raw size.
            return proxyResult.isSupported ? (Integer)proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.obj_token) + MaterialType.ADAPTER.encodedSizeWithTag(2, value.obj_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.obj_name) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.obj_size) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.obj_ext) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.vid) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClassSpace value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27782).isSupported) {
                // Written in tag order 1 to 6, then the unknown bytes verbatim, so tags unknown to
                // this class are passed on rather than dropped.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.obj_token);
                MaterialType.ADAPTER.encodeWithTag(writer, 2, value.obj_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.obj_name);
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.obj_size);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.obj_ext);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.vid);
                writer.writeBytes(value.unknownFields());
            }
        }

        public ClassSpace decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27783);
            if (proxyResult.isSupported) {
                return (ClassSpace)proxyResult.result;
            } else {
                ClassSpace.ClassSpaceBuilder builder = new ClassSpace.ClassSpaceBuilder();
                // The token pairs this call with endMessageAndGetUnknownFields below, so the
                // unknown fields collected belong to this message only.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag;
                        // -1 marks the end of this message. Repeated tags overwrite earlier values
                        // in the builder, so the last occurrence wins.
                        if ((tag = reader.nextTag()) != -1) {
                            switch(tag) {
                                case 1:
                                    builder.setObjToken(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 2:
                                    try {
                                        // An undefined material type number throws; the raw number
                                        // is kept as a varint unknown field under tag 2 and
                                        // objType keeps its default, so the value is not lost on
                                        // re-encoding.
                                        builder.setObjType(MaterialType.ADAPTER.decode(reader));
                                    } catch (EnumConstantNotFoundException e) {
                                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                    }
                                    break;
                                case 3:
                                    builder.setObjName(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 4:
                                    builder.setObjSize(ProtoAdapter.INT64.decode(reader));
                                    break;
                                case 5:
                                    builder.setObjExt(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 6:
                                    builder.setVid(ProtoAdapter.STRING.decode(reader));
                                    break;
                                default:
                                    // Any other tag is consumed and recorded by the reader, to be
                                    // returned with the unknown fields at the end.
                                    reader.readUnknownField(tag);
                            }

                        } else {
                            // The unknown bytes must be added before building, because
                            // buildClassSpace fixes whatever the builder holds at that moment.
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildClassSpace();
                        }
                    }
                }
            }
        }

        public ClassSpace redact(ClassSpace value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27784);
            if (proxyResult.isSupported) {
                return (ClassSpace)proxyResult.result;
            } else {
                // Only unknown bytes are removed; none of the six fields is marked redacted, so
                // all of them survive.
                ClassSpace.ClassSpaceBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildClassSpace();
            }
        }
    }

    /**
     * Fields start at empty strings, size 0 and an unknown material type, so a decoded message
     * lacking a field gets these values rather than null; setters pass null through unchecked.
     */
    public static final class ClassSpaceBuilder
            extends Message.Builder<ClassSpace, ClassSpace.ClassSpaceBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String objToken = "";
        public MaterialType objType;
        public String objName = "";
        public Long objSize = 0L;
        public String objExt = "";
        public String vid = "";

        public ClassSpaceBuilder() {
            this.objType = MaterialType.MaterialTypeUnknown;
        }

        /**
         * Same result as buildClassSpace, which is where the patch proxy is consulted.
         */
        public ClassSpace build() {
            return this.buildClassSpace();
        }

        public ClassSpace.ClassSpaceBuilder setObjToken(String objToken) {
            this.objToken = objToken;
            return this;
        }

        public ClassSpace.ClassSpaceBuilder setObjType(MaterialType objType) {
            this.objType = objType;
            return this;
        }

        public ClassSpace.ClassSpaceBuilder setObjName(String objName) {
            this.objName = objName;
            return this;
        }

        public ClassSpace.ClassSpaceBuilder setObjSize(Long objSize) {
            this.objSize = objSize;
            return this;
        }

        public ClassSpace.ClassSpaceBuilder setObjExt(String objExt) {
            this.objExt = objExt;
            return this;
        }

        public ClassSpace.ClassSpaceBuilder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public ClassSpace buildClassSpace() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27780);
            // The unknown fields accumulated on the builder are fixed into the new message
            // alongside the six values.
            return proxyResult.isSupported ? (ClassSpace)proxyResult.result : new ClassSpace(this.objToken, this.objType, this.objName, this.objSize, this.objExt, this.vid, super.buildUnknownFields());
        }
    }
}
