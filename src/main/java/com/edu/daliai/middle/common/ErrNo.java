/*
 * Defines the service's numeric result codes as a Wire protobuf enum and converts between code and
 * constant in both directions. Each constant stores its code, and getValue returns it when a
 * message is encoded. Decoding goes through ADAPTER. Its fromValue calls patchableFromValue, which
 * first offers the call to the Robust PatchProxy along with the adapter's static
 * changeQuickRedirect field. Unless the proxy reports the call as supported, it falls back to the
 * static fromValue switch. Codes with no constant come back as null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Codes are negative except Success (0) and fall into bands: -1 to -3 and -11 to -15 for general
 * request failures, -21 to -40 for failures of called services and limits, -3000 to -3008 for
 * resource review states, and -5000 to -5031 and -6000 onward for Aiware, course, courseware and
 * homework errors. Every value is distinct, which lets fromValue map each code back to exactly one
 * constant.
 */
public enum ErrNo implements WireEnum {

  /** 成功:无错误 */
  Success(0),

  /** 内部错误 */
  InternalError(-1),

  /** 请求无效:参数有误 */
  RequestInvalid(-2),

  /** 请求超出限制 */
  RequestExceedsLimit(-3),

  /** 未找到请求资源 */
  NotFound(-11),

  /** 未登陆:需要登陆才能继续后续操作 */
  NotLoggedIn(-12),

  /** 请求过快:需要限流 */
  TooManyRequest(-13),

  /** 鉴权失败 */
  NotAuthorized(-14),

  /** 资源已被占用 */
  ResourceInUse(-15),

  /** 获取锁失败 */
  GetLockFailed(-21),

  /** RPC调用失败 */
  RpcError(-22),

  /** 数据库错误 */
  DbError(-23),

  /** Redis调用失败 */
  RedisError(-24),

  /** 序列化出错 */
  SerializeError(-25),

  /** 反序列化出错 */
  DeserializeError(-26),

  /** ES调用失败 */
  EsError(-27),

  /** HTTP调用失败 */
  HttpError(-28),

  /** EventBus调用失败 */
  EventbusError(-29),

  /** SharkRisk 失败 */
  SharkRiskFailed(-31),

  /** TCC调用失败 */
  TccError(-32),

  /** KMS调用失败 */
  KmsError(-33),

  /** TOS调用失败 */
  TosError(-34),

  /** 视频设备数量超过限制 */
  VideoDeviceExceedsLimit(-40),

  /** NotExist 资源不存在 */
  NotExist(-3000),

  /** ReviewPassUpdateForbidden 审核通过的资源不能被修改 */
  ReviewPassUpdateForbidden(-3001),

  /** RequireReviewUpdateForbidden 待审核资源不支持修改 */
  RequireReviewUpdateForbidden(-3002),

  /** DisableForbidden 资源被禁用 */
  DisableForbidden(-3003),

  /** ReviewRejectForbidden 驳回态不允许修改 */
  ReviewRejectForbidden(-3004),

  /** AiwareMeshUpdateFailed 脑图更新失败 */
  AiwareMeshUpdateFailed(-3005),

  /** AiwareMeshGetFailed 查询脑图失败 */
  AiwareMeshGetFailed(-3006),

  /** AiwareMeshDeleteFailed 删除脑图失败 */
  AiwareMeshDeleteFailed(-3007),

  /** AiwareOnlyOneDraft 脑图/子图只能保留一个草稿 */
  AiwareOnlyOneDraft(-3008),

  /** 未绑定Aiware错误 */
  AiwareNotBindErr(-5000),

  /** 素材合集列表为空 */
  AiwareCollectionsEmptyErr(-5001),

  /** 素材合集Type错误 */
  AiwareCollectionsTypeErr(-5002),

  /** 素材合集子Type错误 */
  AiwareCollectionsSubTypeErr(-5003),

  /** 创建素材合集失败 */
  AiwareCollectionsCreateErr(-5004),

  /** 获取脑图失败 */
  AiwareMeshGetErr(-5005),

  /** 脑图中Collection的content 反序列化失败 */
  AiwareCollectionContentDeserializationErr(-5006),

  /** 节点未找到 */
  AiwareNodeNotFindErr(-5007),

  /** SimpleQA 内容反序列化失败 */
  AiwareSimpleQADeserializationErr(-5008),

  /** 上报SimpleQA错误 */
  AiwareSimpleQAReportErr(-5009),

  /** QA内容 反序列化失败 */
  AiwareQADeserializationErr(-5010),

  /** 查询问题失败 */
  AiwareQAQueryQuestionErr(-5011),

  /** 上报QA错误 */
  AiwareQAReportErr(-5012),

  /** 上报SelfQuestion错误 */
  AiwareSelfQuestionReportErr(-5013),

  /** 上报VoiceExam错误 */
  AiwareVoiceExamReportErr(-5014),

  /** 上报普通节点错误 */
  AiwareCommonNodeReportErr(-5015),

  /** 上报普通节点（额外的数据）错误 */
  AiwareCommonComponentNodeReportErr(-5016),

  /** 批量获取播放信息失败 */
  AiwarePlayInfoMgetErr(-5017),

  /** VoiceExam内容反序列化失败 */
  AiwareVoiceExamContentDeserializationErr(-5018),

  /** 查询VoiceExam错误 */
  AiwareVoiceExamQueryErr(-5019),

  /** 查询节点失败 */
  AiwareNodeQueryErr(-5020),

  /** 查询学生Aiware失败 */
  SudentAiwareQueryErr(-5021),

  /** 该Node类型暂不支持上报  */
  AiwareNodeReportNotSupportErr(-5022),

  /**  不完整子图错误 */
  AiwareIncompleteSubGraphErr(-5023),

  /**  子图损坏错误 */
  AiwareDamageSubGraphErr(-5024),

  /**  查询Aiware资源错误 */
  AiwareResourceQueryErr(-5025),

  /**  查询Aiware素材错误 */
  AiwareMaterialQueryErr(-5026),

  /**  Aiware素材不存在 */
  AiwareMaterialNotFoundErr(-5027),

  /**  设备绑定Aiware错误 */
  DeviceBindAiwareErr(-5028),

  /**  创建断点失败  */
  AiwareBreakPointCreateErr(-5029),

  /** AiwareJudgeQAErr 查询问答QA错误 */
  AiwareJudgeQAErr(-5030),

  /** 学生笔记超过限制 */
  StudentNotesExceedLimit(-5031),

  /** Aiware不存在 */
  AiwareNotExistErr(-6000),

  /** Aiware更新禁止 */
  AiwareUpdateForbidden(-6001),

  /** CourseNotExistErr，学程不存在 */
  CourseNotExistErr(-7000),

  /** CoursewarePublishedForbidden，操作的课件已上线，不能修改 */
  CoursewarePublishedForbidden(-8000),

  /** TeacherRoleForbidden，老师角色禁止 */
  TeacherRoleForbidden(-8001),

  /** RebindTimeLimitForbidden，课件换绑过于频繁 */
  RebindTimeLimitForbidden(-8002),

  /** HomeworkKeciBindOverErr，作业课次绑定错误 */
  HomeworkKeciBindOverErr(-9000),;

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Built by a static initializer, which Java runs only after all the enum constants above exist,
   * so the adapter is created over the complete set of constants.
   */
  public static final ProtoAdapter<ErrNo> ADAPTER = new ProtoAdapter_ErrNo();

  /**
   * The code as sent on the wire, fixed per constant by its constructor argument and never changed
   * afterwards because the field is final.
   */
  private final int value;

  ErrNo(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ErrNo fromValue(int value) {
    // Each case must repeat the value given to the matching constant's constructor; a constant
    // added without a case still encodes but decodes to null. For example, fromValue(-5030)
    // returns AiwareJudgeQAErr, while fromValue(-30) falls to the default because no constant
    // carries -30.
    switch (value) {
      case 0: return Success;
      case -1: return InternalError;
      case -2: return RequestInvalid;
      case -3: return RequestExceedsLimit;
      case -11: return NotFound;
      case -12: return NotLoggedIn;
      case -13: return TooManyRequest;
      case -14: return NotAuthorized;
      case -15: return ResourceInUse;
      case -21: return GetLockFailed;
      case -22: return RpcError;
      case -23: return DbError;
      case -24: return RedisError;
      case -25: return SerializeError;
      case -26: return DeserializeError;
      case -27: return EsError;
      case -28: return HttpError;
      case -29: return EventbusError;
      case -31: return SharkRiskFailed;
      case -32: return TccError;
      case -33: return KmsError;
      case -34: return TosError;
      case -40: return VideoDeviceExceedsLimit;
      case -3000: return NotExist;
      case -3001: return ReviewPassUpdateForbidden;
      case -3002: return RequireReviewUpdateForbidden;
      case -3003: return DisableForbidden;
      case -3004: return ReviewRejectForbidden;
      case -3005: return AiwareMeshUpdateFailed;
      case -3006: return AiwareMeshGetFailed;
      case -3007: return AiwareMeshDeleteFailed;
      case -3008: return AiwareOnlyOneDraft;
      case -5000: return AiwareNotBindErr;
      case -5001: return AiwareCollectionsEmptyErr;
      case -5002: return AiwareCollectionsTypeErr;
      case -5003: return AiwareCollectionsSubTypeErr;
      case -5004: return AiwareCollectionsCreateErr;
      case -5005: return AiwareMeshGetErr;
      case -5006: return AiwareCollectionContentDeserializationErr;
      case -5007: return AiwareNodeNotFindErr;
      case -5008: return AiwareSimpleQADeserializationErr;
      case -5009: return AiwareSimpleQAReportErr;
      case -5010: return AiwareQADeserializationErr;
      case -5011: return AiwareQAQueryQuestionErr;
      case -5012: return AiwareQAReportErr;
      case -5013: return AiwareSelfQuestionReportErr;
      case -5014: return AiwareVoiceExamReportErr;
      case -5015: return AiwareCommonNodeReportErr;
      case -5016: return AiwareCommonComponentNodeReportErr;
      case -5017: return AiwarePlayInfoMgetErr;
      case -5018: return AiwareVoiceExamContentDeserializationErr;
      case -5019: return AiwareVoiceExamQueryErr;
      case -5020: return AiwareNodeQueryErr;
      case -5021: return SudentAiwareQueryErr;
      case -5022: return AiwareNodeReportNotSupportErr;
      case -5023: return AiwareIncompleteSubGraphErr;
      case -5024: return AiwareDamageSubGraphErr;
      case -5025: return AiwareResourceQueryErr;
      case -5026: return AiwareMaterialQueryErr;
      case -5027: return AiwareMaterialNotFoundErr;
      case -5028: return DeviceBindAiwareErr;
      case -5029: return AiwareBreakPointCreateErr;
      case -5030: return AiwareJudgeQAErr;
      case -5031: return StudentNotesExceedLimit;
      case -6000: return AiwareNotExistErr;
      case -6001: return AiwareUpdateForbidden;
      case -7000: return CourseNotExistErr;
      case -8000: return CoursewarePublishedForbidden;
      case -8001: return TeacherRoleForbidden;
      case -8002: return RebindTimeLimitForbidden;
      case -9000: return HomeworkKeciBindOverErr;
      // Gaps between bands, such as -4 to -10, -16 to -20 or -35 to -39, and every positive number
      // land here, so callers must handle a null result.
      default: return null;
    }
  }

  /**
   * Supplies the number written when encoding; for example, NotFound gives -11. As a negative
   * protobuf int32 varint it takes ten bytes, while Success (0) takes one.
   */
  @Override public int getValue() {
    return value;
  }

  /**
   * Wire adapter for ErrNo: the EnumAdapter base reads and writes the varint and asks fromValue
   * for the constant of each number it reads.
   */
  private static final class ProtoAdapter_ErrNo extends EnumAdapter<ErrNo> {
    /**
     * Static, so one value serves every instance of this adapter; it is read on each
     * patchableFromValue call and handed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_ErrNo() {
      // Passing the enum class tells the base adapter which type it reads and writes.
      super(ErrNo.class);
    }

    @Override public ErrNo fromValue(int value) {
      // Routes the base class's lookup through the patchable method, so a patch can intercept
      // decoding as well as direct calls.
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link ErrNo#fromValue}. */
    public ErrNo patchableFromValue(int value) {
      // The argument is boxed into an Object array because the proxy receives arguments
      // generically; a new Integer object is allocated on each call.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26968);
      if (result.isSupported) {
        // The cast assumes the patch returned an ErrNo or null; any other type would throw
        // ClassCastException here.
        return (ErrNo) result.result;
      }
      // Without a supported patch, behaviour is exactly the static switch, including null for
      // unknown codes.
      return ErrNo.fromValue(value);
    }
  }
}
