/*
 * Carries two optional 64-bit numbers, timestamp under tag 1 and total_cnt under tag 2, as an
 * immutable Wire protobuf message that can also be parceled through CREATOR. Instances come from
 * ResponseExtraBuilder or the constructors. ResponseExtraAdapter encodes the fields in tag order
 * followed by any unknown bytes, and decodes by filling a builder tag by tag. Each overridden
 * method first offers the call to PatchProxy with changeQuickRedirect and returns the proxy's
 * result when it is supported. Unknown fields travel with the message and take part in equals and
 * hashCode.
 */
package com.edu.daliai.middle.common;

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

public final class ResponseExtra extends AndroidMessage<ResponseExtra, ResponseExtra.ResponseExtraBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<ResponseExtra> ADAPTER = new ResponseExtraAdapter();

  /**
   * Parcels by running ADAPTER, so the parceled form is the message's protobuf bytes.
   */
  public static final Parcelable.Creator<ResponseExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder default for timestamp: a decoded message that lacks tag 1 holds 0 here, not null.
   */
  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * Reuses the same boxed zero, so both builder defaults are 0.
   */
  public static final Long DEFAULT_TOTAL_CNT = DEFAULT_TIMESTAMP;

  /**
   * May be null when set through a constructor or setter. INT64 skips a null value when encoding
   * and counts it as zero bytes in encodedSize.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long total_cnt;

  public ResponseExtra(Long timestamp, Long total_cnt) {
    this(timestamp, total_cnt, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, including null. Unlike the builder, no defaults are applied here.
   */
  public ResponseExtra(Long timestamp, Long total_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timestamp = timestamp;
    this.total_cnt = total_cnt;
  }

  @Override
  public ResponseExtraBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27113);
    if (proxyResult.isSupported) {
      return (ResponseExtraBuilder) proxyResult.result;
    } else {
      // Copies both fields and the unknown fields, so calling build() on an unchanged builder
      // yields an equal message.
      ResponseExtraBuilder builder = new ResponseExtraBuilder();
      builder.timestamp = timestamp;
      builder.totalCnt = total_cnt;
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27114);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof ResponseExtra)) {
      return false;
    } else {
      ResponseExtra o = (ResponseExtra)other;
      // Returns false as soon as the unknown fields, timestamp or total_cnt differ.
      // Internal.equals counts two nulls as equal.
      return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.timestamp, o.timestamp) || !Internal.equals(this.total_cnt, o.total_cnt) ? false : true;
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27115);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // hashCode is a cache field inherited from Wire's Message. Zero means not yet computed, so a
      // hash that really is 0 is recomputed on every call.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        // Example: with unknown-field hash h, timestamp 5 and a null total_cnt, the result is
        // (h*37 + 5)*37 + 0.
        result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
        result = result * 37 + (this.total_cnt != null ? this.total_cnt.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27116);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      if (this.timestamp != null) {
        builder.append(", timestamp=").append(this.timestamp);
      }

      if (this.total_cnt != null) {
        builder.append(", total_cnt=").append(this.total_cnt);
      }

      // The first two characters are the leading comma and space of the first appended field,
      // replaced by the prefix. With only timestamp 5, ", timestamp=5" becomes
      // "ResponseExtra{timestamp=5}". With both fields null, the builder is empty and the result
      // is "ResponseExtra{}".
      return builder.replace(0, 2, "ResponseExtra{").append('}').toString();
    }
  }

  private static final class ResponseExtraAdapter extends ProtoAdapter<ResponseExtra> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResponseExtraAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ResponseExtra.class);
    }

    @Override
    public int encodedSize(ResponseExtra value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27118);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      } else {
        // Must agree with encode: the same two tagged fields plus the raw unknown bytes, counted
        // byte for byte.
        return ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.total_cnt) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, ResponseExtra value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27119).isSupported) {
        return;
      } else {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp);
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_cnt);
        // Unknown fields are written after the known ones, so re-encoding a decoded message
        // carries along tags this class does not read.
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public ResponseExtra decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27120);
      if (proxyResult.isSupported) {
        return (ResponseExtra) proxyResult.result;
      } else {
        ResponseExtraBuilder builder = new ResponseExtraBuilder();
        // The token pairs this beginMessage with endMessageAndGetUnknownFields. nextTag returns -1
        // once this message's bytes are used up.
        long token = reader.beginMessage();

        while(true) {
          int tag = reader.nextTag();
          if (tag == -1) {
            // Tags skipped below by readUnknownField are collected here and attached to the built
            // message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
          }

          switch(tag) {
          case 1:
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            builder.setTimestamp(ProtoAdapter.INT64.decode(reader));
            break;
          case 2:
            builder.setTotalCnt(ProtoAdapter.INT64.decode(reader));
            break;
          default:
            reader.readUnknownField(tag);
          }
        }
      }
    }

    @Override
    public ResponseExtra redact(ResponseExtra value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27121);
      if (proxyResult.isSupported) {
        return (ResponseExtra) proxyResult.result;
      } else {
        // No field here is marked for redaction, so redacting only drops the unknown fields.
        ResponseExtraBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class ResponseExtraBuilder extends Message.Builder<ResponseExtra, ResponseExtraBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Long timestamp;

    public Long totalCnt;

    /**
     * Both fields start at 0, so a message built without setting them holds 0 rather than null.
     * Setting null explicitly is still accepted.
     */
    public ResponseExtraBuilder() {
      this.timestamp = ResponseExtra.DEFAULT_TIMESTAMP;
      this.totalCnt = ResponseExtra.DEFAULT_TOTAL_CNT;
    }

    public ResponseExtraBuilder setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public ResponseExtraBuilder setTotalCnt(Long totalCnt) {
      this.totalCnt = totalCnt;
      return this;
    }

    @Override
    public ResponseExtra build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27117);
      if (proxyResult.isSupported) {
        return (ResponseExtra) proxyResult.result;
      } else {
        // buildUnknownFields gathers the unknown fields added to this builder, for example by
        // decode or newBuilder.
        return new ResponseExtra(this.timestamp, this.totalCnt, super.buildUnknownFields());
      }
    }
  }
}
