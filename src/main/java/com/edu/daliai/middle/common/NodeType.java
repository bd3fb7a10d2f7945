/*
 * Converts the nine NodeType constants to and from the protobuf numbers 0 to 8. getValue feeds
 * encoding. ADAPTER decodes through lookup, which gives a PatchProxy hook the first answer and
 * otherwise uses the static fromValue switch. Any other number comes back as null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NodeType implements WireEnum {
  NodeTypeUnknown(0),
  NodeTypeAiware(1),
  NodeTypeMaintitle(2),
  NodeTypeSubtitle(3),
  NodeTypeMedia(4),
  NodeTypeComponent(5),
  NodeTypeDiamondBranch(6),
  NodeTypeSubHead(7),
  NodeTypeBlank(8);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<NodeType> ADAPTER = new NodeTypeAdapter();

  /**
   * Protobuf number for each constant, set by its constructor argument. Here it matches the
   * ordinal.
   */
  private final int value;

  NodeType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NodeType fromValue(int value) {
    // Nine cases, one per constant. For example, 6 yields NodeTypeDiamondBranch and 9 yields null.
    switch (value) {
      case 0: return NodeTypeUnknown;
      case 1: return NodeTypeAiware;
      case 2: return NodeTypeMaintitle;
      case 3: return NodeTypeSubtitle;
      case 4: return NodeTypeMedia;
      case 5: return NodeTypeComponent;
      case 6: return NodeTypeDiamondBranch;
      case 7: return NodeTypeSubHead;
      case 8: return NodeTypeBlank;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class NodeTypeAdapter extends EnumAdapter<NodeType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    NodeTypeAdapter() {
      super(NodeType.class);
    }

    /**
     * Puts decoding on the lookup path so a hot patch can replace the mapping.
     */
    @Override public NodeType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public NodeType lookup(int value) {
      // The value is boxed for the hook. The switch below runs only when the hook does not support
      // the call.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27052);
      if (result.isSupported) {
        return (NodeType) result.result;
      }
      return NodeType.fromValue(value);
    }
  }
}
