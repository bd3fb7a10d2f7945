/*
 * Maps each question type constant to a fixed int that is written on the wire, and maps ints back
 * through fromValue. Encoding reads getValue. Decoding goes through ADAPTER: its fromValue first
 * offers the call to PatchProxy and otherwise delegates to the static switch. The constant list
 * and the switch are kept in step by hand. A constant with no case decodes as null, which Wire's
 * EnumAdapter reports as an EnumConstantNotFoundException. The codes are not contiguous: 9 is
 * absent, and the last three jump to 10001, 10002 and 20001.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionType implements WireEnum {
  /**
   * 未知
   **/
  Unknown(0),

  /**
   * 单选
   **/
  Single(1),

  /**
   * 填空
   **/
  Fill(2),

  /**
   * 解答
   **/
  Solute(3),

  /**
   * 实验
   **/
  Experiment(4),

  /**
   * 推导证明
   **/
  Inference(5),

  /**
   * 计算
   **/
  Calculation(6),

  /**
   * 多选
   **/
  Multiple(7),

  /**
   * 综合
   **/
  Comprehensive(8),

  /**
   * 写作
   **/
  Writing(10),

  /**
   * 拼写
   **/
  Spelling(11),

  SentenceTrans(12),

  Close(13),

  Correction(14),

  ClassicalChineseReading(15),

  MaterialAnalysis(16),

  ModernReading(17),

  Translation(18),

  DialogueCompletion(19),

  PoetryAppreciation(20),

  LanguageExpression(21),

  TopicAnalysis(22),

  ChooseFilling(23),

  EasyQuestion(24),

  ReadingComprehension(25),

  WriteFromMemory(26),

  /**
   * 选择题
   **/
  Choice(27),

  /**
   * 映射
   **/
  Mapping(28),

  /**
   * 连线
   **/
  Connection(29),

  /**
   * 话题探讨
   **/
  TopicExploring(30),

  /**
   * 经典诵读
   **/
  ClassicsReading(31),

  /**
   * 手写
   **/
  Handwriting(32),

  /**
   * 造句
   **/
  MakeSentence(33),

  List(34),

  /**
   * 简答题
   **/
  ShortAnswer(35),

  WordReading(36),

  EssayAloud(37),

  OralComposition(38),

  /**
   * 口语交际
   **/
  CommunicationSpeaking(39),

  /**
   * 看图说话
   **/
  PictureTalking(40),

  /**
   * 情景对话
   **/
  SituationalDialogue(41),

  /**
   * 回答问题
   **/
  AnswerTheQuestion(42),

  /**
   * 判断题
   **/
  TrueOrFalse(43),

  /**
   * 语法填空
   **/
  GrammarFilling(44),

  ShortFilling(45),

  /**
   * 阅读填空
   **/
  ReadingFilling(46),

  /**
   * 信息对接
   **/
  InfoMatching(47),

  /**
   * 任务型阅读
   **/
  TaskReading(48),

  TableFilling(49),

  /**
   * 应用题
   **/
  AppliedProblem(50),

  /**
   * 口算
   **/
  OralCalculate(51),

  /**
   * 词形转换
   **/
  WordTransformation(52),

  /**
   * 看图填空
   **/
  FillWithPic(53),

  /**
   * 根据上下文写单词，补全句子
   **/
  CompleteSentenceWithoutHint(54),

  CompleteSentenceWithHint(55),

  /**
   * 抄写句子
   **/
  CopyWriteSentences(56),

  /**
   * 给单词填首字母
   **/
  FillFirstLetter(57),

  /**
   * 分类题
   **/
  Classification(58),

  /**
   * 排序题
   **/
  Sorting(59),

  /**
   * 阅读选择
   **/
  ReadingChoice(60),

  /**
   * 阅读判断
   **/
  ReadingTrueFalse(61),

  /**
   * 阅读归纳
   **/
  ReadingReduction(62),

  ReadingExpress(63),

  /**
   * 阅读综合
   **/
  ReadingComprehensive(64),

  /**
   * 阅读匹配
   **/
  ReadMatching(65),

  GuidedWriting(66),

  /**
   * 提纲作文
   **/
  OutlineWriting(67),

  /**
   * 图片作文
   **/
  PictureWriting(68),

  /**
   * 总结复述型
   **/
  SummaryWriting(69),

  WritingAfterReading(70),

  WritingAndReading(71),

  /**
   * 听音选图
   **/
  ListenChoosePicture(72),

  ListenChooseAnswer(73),

  /**
   * 听问应答
   **/
  ListenChooseResponse(74),

  ListenChooseOriginal(75),

  ListenFill(76),

  ListenTrueFalse(77),

  ListenSort(78),

  /**
   * 笔头回答问题
   **/
  ListenAnswerInWriting(79),

  /**
   * 朗读
   **/
  ReadingAloud(80),

  /**
   * 情景问答
   **/
  SituationalQA(81),

  OralWriting(82),

  /**
   * 口头回答问题
   **/
  ListenAnswerOrally(83),

  Tag(84),

  /**
   * 基础知识
   **/
  BasicKnowledge(85),

  AncientPoetryReading(86),

  ComprehensiveLearning(87),

  /**
   * 综合运用
   **/
  ComprehensiveApplication(88),

  /**
   * 语言运用
   **/
  LanguageApplication(89),

  /**
   * 文学类文本阅读
   **/
  LiteraryReading(90),

  /**
   * 实用类文本阅读
   **/
  PracticalReading(91),

  /**
   * 论述类文本阅读
   **/
  DiscussingReading(92),

  /**
   * 科普文章阅读
   **/
  PopularScienceReading(93),

  MakeSentenceByPicture(94),

  /**
   * 听音连线
   **/
  ListeningConnection(95),

  /**
   * 听音描图
   **/
  ListeningDrawing(96),

  /**
   * 句子纠错
   **/
  SentenceCorrection(97),

  /**
   * 作文纠错
   **/
  EssayCorrect(98),

  /**
   * 从7个选项中选5个
   **/
  SevenOutOfFive(99),

  /**
   * 从6个选项中选4个
   **/
  SixOutOfFour(100),

  /**
   * 从5个选项中选3个
   **/
  FiveOutOfThree(101),

  /**
   * 操作题
   **/
  Operation(102),

  /**
   * The codes jump from 102 to 10001 here. Any number in between has no constant, and fromValue
   * returns null for it.
   */
  L2Close(10001),

  L2MultipleOptionsChoice(10002),

  /**
   * Last constant. No constant maps to a number above 20001.
   */
  MultipleProblem(20001);

  /**
   * Passed to PatchProxy on each proxied call. When the proxy result reports isSupported, that
   * result replaces the method's own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared adapter instance for this enum. It resolves numbers through
   * QuestionTypeAdapter.fromValue, so it sees any proxied mapping. Direct calls to the static
   * fromValue below bypass PatchProxy.
   */
  public static final ProtoAdapter<QuestionType> ADAPTER = new QuestionTypeAdapter();

  /**
   * Wire number fixed per constant and independent of ordinal(). For example, Writing has ordinal
   * 9 but value 10, because no constant uses 9.
   */
  private final int value;

  QuestionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static QuestionType fromValue(int value) {
    // Switches on literal numbers instead of indexing values(), because the codes have gaps and
    // large jumps. For example, 10001 returns L2Close, while values()[10001] would be out of
    // range.
    switch(value) {
      case 0: return Unknown;
      case 1: return Single;
      case 2: return Fill;
      case 3: return Solute;
      case 4: return Experiment;
      case 5: return Inference;
      case 6: return Calculation;
      case 7: return Multiple;
      case 8: return Comprehensive;
      // There is no case 9, so fromValue(9) falls through to default and returns null.
      case 10: return Writing;
      case 11: return Spelling;
      case 12: return SentenceTrans;
      case 13: return Close;
      case 14: return Correction;
      case 15: return ClassicalChineseReading;
      case 16: return MaterialAnalysis;
      case 17: return ModernReading;
      case 18: return Translation;
      case 19: return DialogueCompletion;
      case 20: return PoetryAppreciation;
      case 21: return LanguageExpression;
      case 22: return TopicAnalysis;
      case 23: return ChooseFilling;
      case 24: return EasyQuestion;
      case 25: return ReadingComprehension;
      case 26: return WriteFromMemory;
      case 27: return Choice;
      case 28: return Mapping;
      case 29: return Connection;
      case 30: return TopicExploring;
      case 31: return ClassicsReading;
      case 32: return Handwriting;
      case 33: return MakeSentence;
      case 34: return List;
      case 35: return ShortAnswer;
      case 36: return WordReading;
      case 37: return EssayAloud;
      case 38: return OralComposition;
      case 39: return CommunicationSpeaking;
      case 40: return PictureTalking;
      case 41: return SituationalDialogue;
      case 42: return AnswerTheQuestion;
      case 43: return TrueOrFalse;
      case 44: return GrammarFilling;
      case 45: return ShortFilling;
      case 46: return ReadingFilling;
      case 47: return InfoMatching;
      case 48: return TaskReading;
      case 49: return TableFilling;
      case 50: return AppliedProblem;
      case 51: return OralCalculate;
      case 52: return WordTransformation;
      case 53: return FillWithPic;
      case 54: return CompleteSentenceWithoutHint;
      case 55: return CompleteSentenceWithHint;
      case 56: return CopyWriteSentences;
      case 57: return FillFirstLetter;
      case 58: return Classification;
      case 59: return Sorting;
      case 60: return ReadingChoice;
      case 61: return ReadingTrueFalse;
      case 62: return ReadingReduction;
      case 63: return ReadingExpress;
      case 64: return ReadingComprehensive;
      case 65: return ReadMatching;
      case 66: return GuidedWriting;
      case 67: return OutlineWriting;
      case 68: return PictureWriting;
      case 69: return SummaryWriting;
      case 70: return WritingAfterReading;
      case 71: return WritingAndReading;
      case 72: return ListenChoosePicture;
      case 73: return ListenChooseAnswer;
      case 74: return ListenChooseResponse;
      case 75: return ListenChooseOriginal;
      case 76: return ListenFill;
      case 77: return ListenTrueFalse;
      case 78: return ListenSort;
      case 79: return ListenAnswerInWriting;
      case 80: return ReadingAloud;
      case 81: return SituationalQA;
      case 82: return OralWriting;
      case 83: return ListenAnswerOrally;
      case 84: return Tag;
      case 85: return BasicKnowledge;
      case 86: return AncientPoetryReading;
      case 87: return ComprehensiveLearning;
      case 88: return ComprehensiveApplication;
      case 89: return LanguageApplication;
      case 90: return LiteraryReading;
      case 91: return PracticalReading;
      case 92: return DiscussingReading;
      case 93: return PopularScienceReading;
      case 94: return MakeSentenceByPicture;
      case 95: return ListeningConnection;
      case 96: return ListeningDrawing;
      case 97: return SentenceCorrection;
      case 98: return EssayCorrect;
      case 99: return SevenOutOfFive;
      case 100: return SixOutOfFour;
      case 101: return FiveOutOfThree;
      case 102: return Operation;
      case 10001: return L2Close;
      case 10002: return L2MultipleOptionsChoice;
      case 20001: return MultipleProblem;
      // Unmatched numbers yield null rather than an exception. These include negatives, 9, 103 to
      // 10000, 10003 to 20000 and anything above 20001, so a direct caller must handle null.
      default: return null;
    }
  }

  /**
   * Returns the number set in the constructor. Wire's enum encoding writes this number, not the
   * ordinal, so reordering constants does not change the wire form.
   */
  @Override public int getValue() {
    return value;
  }

  /**
   * Bridges Wire's generic EnumAdapter to this enum. EnumAdapter reads and writes the varint and
   * calls fromValue here to turn a number back into a constant.
   */
  private static final class QuestionTypeAdapter extends EnumAdapter<QuestionType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    QuestionTypeAdapter() {
      // Registers QuestionType as the Java type this adapter produces.
      super(QuestionType.class);
    }

    @Override public QuestionType fromValue(int value) {
      // Boxes the int into the argument array for PatchProxy. If the proxy result is supported, it
      // is cast and returned, and the static lookup is skipped.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27112);
      if (proxyResult.isSupported) {
        return (QuestionType) proxyResult.result;
      }
      // Default path, with the same null-for-unknown mapping as the static method. EnumAdapter
      // turns a null from here into EnumConstantNotFoundException carrying the raw number.
      return QuestionType.fromValue(value);
    }
  }
}
