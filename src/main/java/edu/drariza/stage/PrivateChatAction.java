/*
 * Defines the numeric codes 0 to 4 for a private chat action and the protobuf adapter that turns a
 * wire number back into a constant. getValue and fromValue are inverses for these five codes.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PrivateChatAction implements WireEnum {
  PrivateChatActionUnknown(0),

  PrivateChatActionOpen(1),

  PrivateChatActionAccept(2),

  PrivateChatActionRefuse(3),

  PrivateChatActionClose(4);

  /**
   * Shared adapter used wherever this enum appears in a message. It hands number lookup to
   * fromValue.
   */
  public static final ProtoAdapter<PrivateChatAction> ADAPTER = new ProtoAdapter_PrivateChatAction();

  private final int value;

  PrivateChatAction(int value) {
    this.value = value;
  }

  /**
   * Returns null for any number outside 0 to 4, so callers must handle a code that is not
   * recognised.
   */
  public static PrivateChatAction fromValue(int value) {
    switch (value) {
      case 0: return PrivateChatActionUnknown;
      case 1: return PrivateChatActionOpen;
      case 2: return PrivateChatActionAccept;
      case 3: return PrivateChatActionRefuse;
      case 4: return PrivateChatActionClose;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PrivateChatAction extends EnumAdapter<PrivateChatAction> {
    ProtoAdapter_PrivateChatAction() {
      super(PrivateChatAction.class);
    }

    @Override
    protected PrivateChatAction fromValue(int value) {
      return PrivateChatAction.fromValue(value);
    }
  }
}
