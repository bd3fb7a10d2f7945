/*
 * Defines an immutable protobuf message with two fields, a string at tag 1 and a ClassOrderType
 * direction at tag 2, together with its Wire adapter and builder. Decoding runs through
 * OrderAdapter.decodeOrder, which fills an OrderBuilder tag by tag and finishes with buildOrder.
 * Encoding writes tag 1, then tag 2, then any preserved unknown bytes, and sizeOf adds up the same
 * three parts. The adapter helpers, newBuilder, equals, hashCode, toString and buildOrder first
 * ask PatchProxy whether a patch handles the call, and they return that result when it does. Tags
 * missing from the input leave the builder defaults, an empty string and Asc.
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
 * Instances never change after construction; to alter a field, call newBuilder, set the field and
 * build a new instance, which carries the unknown fields over.
 */
public final class ClassOrder extends AndroidMessage<ClassOrder, ClassOrder.OrderBuilder> {
    /**
     * Redirect handle that newBuilder, equals, hashCode and toString pass to PatchProxy.proxy;
     * when the returned result reports isSupported, that result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ADAPTER must stay declared above CREATOR: static fields initialize in text order, and
     * newCreator reads ADAPTER at that moment, so swapping the two lines would hand it null.
     */
    public static final ProtoAdapter<ClassOrder> ADAPTER = new OrderAdapter();
    public static final Parcelable.Creator<ClassOrder> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Starting orderType for OrderBuilder, so a decoded message with no tag 2 ends up Asc rather
     * than null.
     */
    public static final ClassOrderType DEFAULT_ORDER_TYPE = ClassOrderType.Asc;
    private static final long serialVersionUID = 0;
    /**
     * Matches the empty string that OrderBuilder starts orderBy with.
     */
    public static final String DEFAULT_ORDER_BY = "";
    /**
     * Tag 1; it can be null only when null is passed to a constructor or setter, because the
     * decode and builder paths start it at the empty string.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String order_by;
    /**
     * Tag 2, written through ClassOrderType.ADAPTER as the enum's getValue number, 0 for Asc and 1
     * for Desc.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.ClassOrderType#ADAPTER", tag = 2)
    public final ClassOrderType order_type;

    /**
     * Its four overrides only delegate to the public helpers below, so a patch or change to a
     * helper also changes what the override does.
     */
    private static final class OrderAdapter extends ProtoAdapter<ClassOrder> {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public ClassOrder decode(ProtoReader reader) throws IOException {
            return decodeOrder(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ClassOrder order) throws IOException {
            encodeOrder(writer, order);
        }

        @Override
        public int encodedSize(ClassOrder order) {
            return sizeOf(order);
        }

        @Override
        public ClassOrder redact(ClassOrder order) {
            return redactOrder(order);
        }

        /**
         * Marks the message as length-delimited, the wire encoding used when it is nested inside
         * another message.
         */
        public OrderAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ClassOrder.class);
        }

        /**
         * Must agree byte for byte with encodeOrder: the tag 1 field, the tag 2 field and then the
         * raw unknown-field bytes.
         */
        public int sizeOf(ClassOrder order) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{order}, this, quickRedirect, false, 27751);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return ProtoAdapter.STRING.encodedSizeWithTag(1, order.order_by)
                    + ClassOrderType.ADAPTER.encodedSizeWithTag(2, order.order_type) + order.unknownFields().size();
        }

        /**
         * When a patch handles the call, nothing is written here. The write order (tag 1, tag 2,
         * unknown bytes last) is what sizeOf counts.
         */
        public void encodeOrder(ProtoWriter protoWriter, ClassOrder order) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, order}, this, quickRedirect, false, 27752).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, order.order_by);
                ClassOrderType.ADAPTER.encodeWithTag(protoWriter, 2, order.order_type);
                protoWriter.writeBytes(order.unknownFields());
            }
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the message; a repeated tag overwrites
         * the builder's earlier value, so the last occurrence wins.
         */
        public ClassOrder decodeOrder(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, quickRedirect, false, 27753);
            if (proxy.isSupported) {
                return (ClassOrder) proxy.result;
            }
            OrderBuilder orderBuilder = new OrderBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    // endMessageAndGetUnknownFields returns the bytes of the tags skipped by
                    // readUnknownField, so they survive a decode and re-encode.
                    orderBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return orderBuilder.buildOrder();
                } else if (nextTag == 1) {
                    orderBuilder.setOrderBy(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    // ClassOrderType.fromValue returns null for numbers other than 0 and 1, and
                    // EnumAdapter turns that into EnumConstantNotFoundException. For example, a
                    // value of 5 leaves orderType at Asc and keeps 5 under tag 2.
                    try {
                        orderBuilder.setOrderType(ClassOrderType.ADAPTER.decode(protoReader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // Unrecognised enum values are kept as unknown varint fields
                        orderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
        }

        /**
         * Returns a copy with the unknown fields dropped; both known fields are kept, because
         * neither field annotation sets redacted.
         */
        public ClassOrder redactOrder(ClassOrder order) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{order}, this, quickRedirect, false, 27754);
            if (proxy.isSupported) {
                return (ClassOrder) proxy.result;
            }
            OrderBuilder newBuilder = order.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildOrder();
        }
    }

    /**
     * Builds a message with no unknown fields.
     */
    public ClassOrder(String order_by, ClassOrderType classOrderType) {
        this(order_by, classOrderType, ByteString.EMPTY);
    }

    /**
     * byteString holds the unknown fields; null field arguments are stored as given.
     */
    public ClassOrder(String order_by, ClassOrderType classOrderType, ByteString byteString) {
        super(ADAPTER, byteString);
        this.order_by = order_by;
        this.order_type = classOrderType;
    }

    @Override
    public OrderBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27746);
        if (proxy.isSupported) {
            return (OrderBuilder) proxy.result;
        }
        OrderBuilder orderBuilder = new OrderBuilder();
        orderBuilder.orderBy = this.order_by;
        orderBuilder.orderType = this.order_type;
        orderBuilder.addUnknownFields(unknownFields());
        return orderBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27747);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClassOrder)) {
            return false;
        }
        ClassOrder classOrder = (ClassOrder) obj;
        if (!unknownFields().equals(classOrder.unknownFields()) || !Internal.equals(this.order_by, classOrder.order_by) || !Internal.equals(this.order_type, classOrder.order_type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27748);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode2 = (((unknownFields().hashCode() * 37) + (this.order_by != null ? this.order_by.hashCode() : 0)) * 37) + (this.order_type != null ? this.order_type.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27749);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.order_by != null) {
            sb.append(", order_by=");
            sb.append(this.order_by);
        }
        if (this.order_type != null) {
            sb.append(", order_type=");
            sb.append(this.order_type);
        }
        return sb.replace(0, 2, "ClassOrder{").append('}').toString();
    }

    /**
     * Mutable. Its fields start at the empty string and Asc, which is what decodeOrder leaves for
     * tags that never appear.
     */
    public static final class OrderBuilder extends Message.Builder<ClassOrder, OrderBuilder> {
        public static ChangeQuickRedirect quickRedirect;
        public String orderBy = "";
        public ClassOrderType orderType = ClassOrder.DEFAULT_ORDER_TYPE;

        /**
         * buildUnknownFields gathers whatever addUnknownField and addUnknownFields collected; no
         * field is checked, so a null given to a setter passes into the message.
         */
        public ClassOrder buildOrder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 27750);
            if (proxy.isSupported) {
                return (ClassOrder) proxy.result;
            }
            return new ClassOrder(this.orderBy, this.orderType, super.buildUnknownFields());
        }

        public OrderBuilder setOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public OrderBuilder setOrderType(ClassOrderType classOrderType) {
            this.orderType = classOrderType;
            return this;
        }

        /**
         * Plain delegate, so buildOrder is the single place that constructs the message.
         */
        @Override
        public ClassOrder build() {
            return buildOrder();
        }
    }
}
