package unnamed;

public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
  public static final GeneratedMessageInfoFactory a = new GeneratedMessageInfoFactory();

  public static GeneratedMessageInfoFactory c() {
    return a;
  }

  @Override
  public final MessageInfo a(Class messageType) {
    // Only generated lite message classes are accepted. Any other class fails here with
    // IllegalArgumentException and never reaches the cast below.
    if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
      throw new IllegalArgumentException("Unsupported message type: ".concat(String.valueOf(messageType.getName())));
    }

    try {
      // asks the default instance of the message type for its message info
      return (MessageInfo) GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class)).x(3, null, null);
    } catch (Exception e) {
      // Any failure during the lookup is rethrown unchecked, with the message type's name kept in
      // the message.
      throw new RuntimeException("Unable to get message info for " + (messageType.getName()), e);
    }
  }

  @Override
  public final boolean b(Class messageType) {
    return GeneratedMessageLite.class.isAssignableFrom(messageType);
  }
}
