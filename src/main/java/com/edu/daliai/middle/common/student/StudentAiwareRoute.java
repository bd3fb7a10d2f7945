/*
 * Defines a Wire protobuf message for one route entry: a node id, an out-edge index, a study
 * status enum, a content type enum and a duration in seconds, plus any unknown fields that are
 * carried along. Callers build instances through Builder or the constructors. On decode, the
 * nested Adapter fills a Builder and then builds the message. On encode, it writes the fields in
 * tag order and then the unknown bytes. CREATOR wraps the same ADAPTER so the message can travel
 * as a Parcelable. The non-trivial methods first call PatchProxy.proxy with changeQuickRedirect;
 * when that result is supported, they return it instead of running their own body.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.MetaContentType;
import com.edu.daliai.middle.common.StudentAiwareRouteStudyStatus;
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

public final class StudentAiwareRoute extends AndroidMessage<StudentAiwareRoute, StudentAiwareRoute.Builder> {
   /**
    * Static hook passed to the PatchProxy.proxy calls in this class; while those calls report no
    * supported result, each method runs its own body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Parcelable support goes through ADAPTER, so parcels carry the protobuf encoding of the
    * message.
    */
   public static final Parcelable.Creator<StudentAiwareRoute> CREATOR;
   public static final ProtoAdapter<StudentAiwareRoute> ADAPTER;
   public static final MetaContentType DEFAULT_CONTENT_TYPE;
   public static final Integer DEFAULT_DURATION_SECOND;
   public static final String DEFAULT_NODE_ID = "";
   public static final Integer DEFAULT_OUT_EDGE_IDX;
   public static final StudentAiwareRouteStudyStatus DEFAULT_STUDY_STATUS;
   private static final long serialVersionUID = 0L;
   /**
    * Tag 4. The value is read through MetaContentType.ADAPTER, and a wire number with no matching
    * constant is kept among the unknown fields instead of here.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.MetaContentType#ADAPTER",
      tag = 4
   )
   public final MetaContentType content_type;
   /**
    * Tag 5, a plain int32. A null value means absent, so it is neither written nor counted in
    * measure.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
   )
   public final Integer duration_second;
   /**
    * Tag 1. Builder starts it as an empty string, so a decoded message never holds null here. The
    * public constructors still accept null.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String node_id;
   /**
    * Tag 2, an int32 whose Builder default is DEFAULT_OUT_EDGE_IDX.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer out_edge_idx;
   /**
    * Tag 3. An unrecognised number on decode leaves the Builder default
    * StudentAiwareRouteStudyStatusUnknown here and moves the raw value to the unknown fields.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.StudentAiwareRouteStudyStatus#ADAPTER",
      tag = 3
   )
   public final StudentAiwareRouteStudyStatus study_status;

   static {
      // ADAPTER must be assigned first because CREATOR is built from it.
      ADAPTER = new StudentAiwareRoute.Adapter();
      CREATOR = AndroidMessage.newCreator(ADAPTER);
      DEFAULT_OUT_EDGE_IDX = 0;
      DEFAULT_STUDY_STATUS = StudentAiwareRouteStudyStatus.StudentAiwareRouteStudyStatusUnknown;
      DEFAULT_CONTENT_TYPE = MetaContentType.MetaContentTypeUnknown;
      // Reuses the boxed zero of DEFAULT_OUT_EDGE_IDX, so duration and out-edge index share the
      // default 0.
      DEFAULT_DURATION_SECOND = DEFAULT_OUT_EDGE_IDX;
   }

   /**
    * Convenience form with no unknown fields. Values are stored exactly as given, nulls included,
    * with no defaults applied.
    */
   public StudentAiwareRoute(String nodeId, Integer outEdgeIdx, StudentAiwareRouteStudyStatus studyStatus, MetaContentType contentType, Integer durationSecond) {
      this(nodeId, outEdgeIdx, studyStatus, contentType, durationSecond, ByteString.EMPTY);
   }

   /**
    * Keeping unknownFields lets a decoded message re-encode bytes this class does not model.
    */
   public StudentAiwareRoute(String nodeId, Integer outEdgeIdx, StudentAiwareRouteStudyStatus studyStatus, MetaContentType contentType, Integer durationSecond, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.node_id = nodeId;
      this.out_edge_idx = outEdgeIdx;
      this.study_status = studyStatus;
      this.content_type = contentType;
      this.duration_second = durationSecond;
   }

   /**
    * Copies all five fields and the unknown fields into a fresh Builder, so calling build() on the
    * untouched result gives a message equal to this one.
    */
   public StudentAiwareRoute.Builder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28733);
      if (result.isSupported) {
         return (StudentAiwareRoute.Builder)result.result;
      } else {
         StudentAiwareRoute.Builder builder = new StudentAiwareRoute.Builder();
         builder.nodeId = this.node_id;
         builder.outEdgeIdx = this.out_edge_idx;
         builder.studyStatus = this.study_status;
         builder.contentType = this.content_type;
         builder.durationSecond = this.duration_second;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   /**
    * Two routes are equal only when the unknown bytes and all five fields match. Internal.equals
    * treats two nulls as equal, and the negated chain returns false at the first mismatch.
    */
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28734);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof StudentAiwareRoute)) {
         return false;
      } else {
         StudentAiwareRoute route = (StudentAiwareRoute)other;
         return !this.unknownFields().equals(route.unknownFields()) || !Internal.equals(this.node_id, route.node_id) || !Internal.equals(this.out_edge_idx, route.out_edge_idx) || !Internal.equals(this.study_status, route.study_status) || !Internal.equals(this.content_type, route.content_type) || !Internal.equals(this.duration_second, route.duration_second) ? false : true;
      }
   }

   /**
    * The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    * that really is 0 is therefore recomputed on every call.
    */
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28735);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int hash = this.hashCode;
         if (hash == 0) {
            // Folds the unknown fields and then each field in tag order, multiplying by 37 between
            // steps, and a null field adds 0. For example, with only duration_second = 7 set and
            // unknown hash U, the result is U*37^5 + 7 in wrapping int arithmetic. It folds the
            // same six values that equals compares.
            hash = this.unknownFields().hashCode() * 37;
            hash = (hash + (this.node_id != null ? this.node_id.hashCode() : 0)) * 37;
            hash = (hash + (this.out_edge_idx != null ? this.out_edge_idx.hashCode() : 0)) * 37;
            hash = (hash + (this.study_status != null ? this.study_status.hashCode() : 0)) * 37;
            hash = (hash + (this.content_type != null ? this.content_type.hashCode() : 0)) * 37;
            hash = hash + (this.duration_second != null ? this.duration_second.hashCode() : 0);
            this.hashCode = hash;
         }

         return this.hashCode;
      }
   }

   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28736);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         // Each present field is appended with a leading ", ". The first such pair is overwritten
         // by the class prefix below.
         if (this.node_id != null) {
            builder.append(", node_id=");
            builder.append(this.node_id);
         }

         if (this.out_edge_idx != null) {
            builder.append(", out_edge_idx=");
            builder.append(this.out_edge_idx);
         }

         if (this.study_status != null) {
            builder.append(", study_status=");
            builder.append(this.study_status);
         }

         if (this.content_type != null) {
            builder.append(", content_type=");
            builder.append(this.content_type);
         }

         if (this.duration_second != null) {
            builder.append(", duration_second=");
            builder.append(this.duration_second);
         }

         // Example: with only node_id = "n1" set, ", node_id=n1" becomes
         // "StudentAiwareRoute{node_id=n1}". If every field is null the buffer is empty, replace
         // clamps its end index, and the result is "StudentAiwareRoute{}".
         builder.replace(0, 2, "StudentAiwareRoute{");
         builder.append('}');
         return builder.toString();
      }
   }

   /**
    * Mutable staging object used by callers and by Adapter.readFields. Its fields are public, and
    * each setter returns this for chaining.
    */
   public static final class Builder extends Message.Builder<StudentAiwareRoute, StudentAiwareRoute.Builder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public MetaContentType contentType;
      public Integer durationSecond;
      public String nodeId;
      public Integer outEdgeIdx;
      public StudentAiwareRouteStudyStatus studyStatus;

      /**
       * Every field starts at its default rather than null, so fields missing from the input
       * decode as defaults.
       */
      public Builder() {
         this.nodeId = "";
         this.outEdgeIdx = StudentAiwareRoute.DEFAULT_OUT_EDGE_IDX;
         this.studyStatus = StudentAiwareRouteStudyStatus.StudentAiwareRouteStudyStatusUnknown;
         this.contentType = MetaContentType.MetaContentTypeUnknown;
         this.durationSecond = StudentAiwareRoute.DEFAULT_DURATION_SECOND;
      }

      @Override
      public StudentAiwareRoute build() {
         return this.buildMessage();
      }

      /**
       * Builds the message from the current values plus the unknown fields gathered through
       * addUnknownField or addUnknownFields. build() delegates here.
       */
      public StudentAiwareRoute buildMessage() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28737);
         return result.isSupported ? (StudentAiwareRoute)result.result : new StudentAiwareRoute(this.nodeId, this.outEdgeIdx, this.studyStatus, this.contentType, this.durationSecond, super.buildUnknownFields());
      }

      /**
       * The setters do no null checks, so passing null makes that field absent in the built
       * message.
       */
      public StudentAiwareRoute.Builder setContentType(MetaContentType contentType) {
         this.contentType = contentType;
         return this;
      }

      public StudentAiwareRoute.Builder setDurationSecond(Integer durationSecond) {
         this.durationSecond = durationSecond;
         return this;
      }

      public StudentAiwareRoute.Builder setNodeId(String nodeId) {
         this.nodeId = nodeId;
         return this;
      }

      public StudentAiwareRoute.Builder setOutEdgeIdx(Integer outEdgeIdx) {
         this.outEdgeIdx = outEdgeIdx;
         return this;
      }

      public StudentAiwareRoute.Builder setStudyStatus(StudentAiwareRouteStudyStatus studyStatus) {
         this.studyStatus = studyStatus;
         return this;
      }
   }

   /**
    * Binary codec for StudentAiwareRoute, length-delimited when nested. decode, encode and
    * encodedSize delegate to readFields, writeFields and measure.
    */
   private static final class Adapter extends ProtoAdapter<StudentAiwareRoute> {
      public static ChangeQuickRedirect changeQuickRedirect;

      Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, StudentAiwareRoute.class);
      }

      public StudentAiwareRoute decode(ProtoReader reader) throws IOException {
         return this.readFields(reader);
      }

      public void encode(ProtoWriter writer, StudentAiwareRoute value) throws IOException {
         this.writeFields(writer, value);
      }

      public int encodedSize(StudentAiwareRoute value) {
         return this.measure(value);
      }

      /**
       * Sums each field's tagged size plus the raw unknown bytes. It must count the same fields as
       * writeFields, or a length prefix computed from it will not match the bytes actually
       * written.
       */
      public int measure(StudentAiwareRoute route) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 28738);
         if (result.isSupported) {
            return (Integer)result.result;
         } else {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, route.node_id)
                  + ProtoAdapter.INT32.encodedSizeWithTag(2, route.out_edge_idx)
                  + StudentAiwareRouteStudyStatus.ADAPTER.encodedSizeWithTag(3, route.study_status)
                  + MetaContentType.ADAPTER.encodedSizeWithTag(4, route.content_type)
                  + ProtoAdapter.INT32.encodedSizeWithTag(5, route.duration_second)
                  + route.unknownFields().size();
         }
      }

      public StudentAiwareRoute redact(StudentAiwareRoute value) {
         return this.redactCopy(value);
      }

      /**
       * Reads tags into a fresh Builder until nextTag returns -1, which marks the end of this
       * message. A tag seen twice overwrites the earlier value, so the last one wins.
       */
      public StudentAiwareRoute readFields(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28740);
         if (result.isSupported) {
            return (StudentAiwareRoute)result.result;
         } else {
            StudentAiwareRoute.Builder builder = new StudentAiwareRoute.Builder();

            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields,
            // which closes this message's bounds and returns the fields it skipped.
            long token = reader.beginMessage();
            while (true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  break;
               }

               switch(tag) {
               case 1:
                  builder.setNodeId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  builder.setOutEdgeIdx(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  // An enum number with no constant is stored as a varint unknown field under tag
                  // 3, so re-encoding writes it back. Meanwhile study_status keeps its Builder
                  // default.
                  try {
                     builder.setStudyStatus(StudentAiwareRouteStudyStatus.ADAPTER.decode(reader));
                  } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  }
                  break;
               case 4:
                  try {
                     builder.setContentType(MetaContentType.ADAPTER.decode(reader));
                  } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  }
                  break;
               case 5:
                  builder.setDurationSecond(ProtoAdapter.INT32.decode(reader));
                  break;
               default:
                  // The reader skips an unrecognised tag and keeps its bytes for
                  // endMessageAndGetUnknownFields.
                  reader.readUnknownField(tag);
               }
            }

            // Skipped fields are merged only after the loop, so they follow any unknown enum
            // values added during it.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
         }
      }

      /**
       * Redaction here only drops unknown fields; no field is marked redacted, so all five known
       * values survive.
       */
      public StudentAiwareRoute redactCopy(StudentAiwareRoute route) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 28741);
         if (result.isSupported) {
            return (StudentAiwareRoute)result.result;
         } else {
            StudentAiwareRoute.Builder builder = route.newBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
         }
      }

      /**
       * Writes tags 1 to 5 in order and then the unknown bytes verbatim; encodeWithTag writes
       * nothing for a null field.
       */
      public void writeFields(ProtoWriter writer, StudentAiwareRoute route) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, route}, this, changeQuickRedirect, false, 28739).isSupported) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, route.node_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, route.out_edge_idx);
            StudentAiwareRouteStudyStatus.ADAPTER.encodeWithTag(writer, 3, route.study_status);
            MetaContentType.ADAPTER.encodeWithTag(writer, 4, route.content_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, route.duration_second);
            writer.writeBytes(route.unknownFields());
         }
      }
   }
}
