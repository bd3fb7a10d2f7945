/*
 * Defines an immutable protobuf message with one optional int32 field, ai_weight at tag 1. It is
 * built on the Wire runtime, so it can be encoded, decoded and passed between Android components
 * as a Parcelable through CREATOR. The nested adapter does the wire-format work: decode fills a
 * Builder and calls buildContent, which calls the two-argument constructor, while newBuilder goes
 * the other way. Every method except the constructors, setAiWeight and build first calls
 * PatchProxy.proxy with its own id. When that result reports isSupported, the method returns it,
 * or in the case of encode writes nothing, instead of running its body.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * @Description: 字幕配置类
 */
public final class SubtitleContent extends AndroidMessage<SubtitleContent, SubtitleContent.Builder> {
  /**
   * Handed to every PatchProxy.proxy call in the outer class; the adapter and Builder each keep
   * their own field of the same name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<SubtitleContent> ADAPTER = new ProtoAdapter_SubtitleContent();

  public static final Parcelable.Creator<SubtitleContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_AI_WEIGHT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer ai_weight;

  /**
   * Starts with no unknown fields, so encoding writes only ai_weight.
   */
  public SubtitleContent(Integer ai_weight) {
    this(ai_weight, ByteString.EMPTY);
  }

  public SubtitleContent(Integer ai_weight, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ai_weight = ai_weight;
  }

  public Builder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28096);
    if (proxy.isSupported) {
      return (Builder)proxy.result;
    } else {
      Builder builder = new Builder();
      builder.ai_weight = this.ai_weight;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28097);
    if (proxy.isSupported) {
      return (Boolean)proxy.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof SubtitleContent)) {
      return false;
    } else {
      SubtitleContent o = (SubtitleContent)other;
      // Unknown fields are compared first, so two messages with the same ai_weight but different
      // retained unknown tags are unequal; Internal.equals lets both ai_weight values be null.
      return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.ai_weight, o.ai_weight);
    }
  }

  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28098);
    if (proxy.isSupported) {
      return (Integer)proxy.result;
    } else {
      // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
      // hash that really works out to 0 is recomputed on each call.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode() * 37;
        result = result + (this.ai_weight != null ? this.ai_weight.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28099);
    if (proxy.isSupported) {
      return (String)proxy.result;
    } else {
      StringBuilder builder = new StringBuilder();
      if (this.ai_weight != null) {
        builder.append(", ai_weight=");
        builder.append(this.ai_weight);
      }

      // The header overwrites the leading comma and space of the first appended part, so ai_weight
      // 5 gives SubtitleContent{ai_weight=5}; with ai_weight null the buffer is empty, replace
      // still succeeds, and the result is SubtitleContent{}.
      return builder.replace(0, 2, "SubtitleContent{").append('}').toString();
    }
  }

  private static final class ProtoAdapter_SubtitleContent extends ProtoAdapter<SubtitleContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_SubtitleContent() {
      super(FieldEncoding.LENGTH_DELIMITED, SubtitleContent.class);
    }

    public int encodedSize(SubtitleContent value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28101);
      if (proxy.isSupported) {
        return (Integer)proxy.result;
      } else {
        // A null ai_weight adds nothing; ai_weight 5 costs two bytes, one for the key of tag 1 and
        // one for the varint, while a negative value takes ten value bytes because int32 is
        // sign-extended.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ai_weight) + value.unknownFields().size();
      }
    }

    public void encode(ProtoWriter writer, SubtitleContent value) throws IOException {
      if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28102).isSupported) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ai_weight);
        writer.writeBytes(value.unknownFields());
      }
    }

    public SubtitleContent decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28103);
      if (proxy.isSupported) {
        return (SubtitleContent)proxy.result;
      } else {
        Builder builder = new Builder();
        long token = reader.beginMessage();

        while(true) {
          int tag = reader.nextTag();
          if (tag == -1) {
            // A tag of -1 means the message has ended; the unknown bytes gathered since
            // beginMessage are attached before the message is built.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildContent();
          }

          if (tag == 1) {
            // If tag 1 appears more than once, the last value read wins.
            builder.ai_weight = ProtoAdapter.INT32.decode(reader);
          } else {
            reader.readUnknownField(tag);
          }
        }
      }
    }

    public SubtitleContent redact(SubtitleContent value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28104);
      if (proxy.isSupported) {
        return (SubtitleContent)proxy.result;
      } else {
        Builder builder = value.newBuilder();
        // Redaction only drops unknown fields here, since ai_weight is not marked as redacted.
        builder.clearUnknownFields();
        return builder.buildContent();
      }
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SubtitleContent, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0 rather than null, so a decoded message without tag 1 has ai_weight 0, while the
     * public constructor can still produce null.
     */
    public Integer ai_weight = 0;

    public Builder() {
    }

    public Builder setAiWeight(Integer ai_weight) {
      this.ai_weight = ai_weight;
      return this;
    }

    public SubtitleContent buildContent() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28100);
      if (proxy.isSupported) {
        return (SubtitleContent)proxy.result;
      } else {
        return new SubtitleContent(this.ai_weight, super.buildUnknownFields());
      }
    }

    public SubtitleContent build() {
      return this.buildContent();
    }
  }
}
