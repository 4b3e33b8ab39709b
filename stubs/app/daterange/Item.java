// Stand-in for the missing message app.daterange.Item, an entry of ItemList.items (field 1): the
// code reads none of its fields, so its content stays in its unknown fields and goes back on the
// wire as it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package app.daterange;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.HeldMessage;
import v3.m0_2;

public final class Item extends HeldMessage<Item, Item.Builder> {
  private static final Item DEFAULT_INSTANCE =
      new Item(DynamicMessage.getDefaultInstance(MediaProto.itemDescriptor.delegate));
  private static final m0_2<Item> PARSER = parser(DEFAULT_INSTANCE);

  private Item(Message value) {
    super(value);
  }

  public static m0_2<Item> parser() {
    return PARSER;
  }

  @Override
  protected Item with(Message value) {
    return new Item(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Item e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Item> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return MediaProto.itemFieldAccessorTable;
  }

  public static final class Builder extends HeldMessage.Builder<Item, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Item e() {
      return DEFAULT_INSTANCE;
    }
  }
}
