package app.config.proto;

/**
 * Category numbers 0 to 26 as stored on the wire, with NONE as 0. UNRECOGNIZED stands for any
 * number outside that range and has no usable number of its own.
 */
public enum PhotoCategory
    implements com.google.protobuf.ProtocolMessageEnum {
  NONE(0),
  LANDSCAPES(1),
  RECEIPTS(2),
  CITYSCAPES(3),
  LANDMARKS(4),
  SELFIES(5),
  PEOPLE(6),
  PETS(7),
  WEDDINGS(8),
  BIRTHDAYS(9),
  DOCUMENTS(10),
  TRAVEL(11),
  ANIMALS(12),
  FOOD(13),
  SPORT(14),
  NIGHT(15),
  PERFORMANCES(16),
  WHITEBOARDS(17),
  SCREENSHOTS(18),
  UTILITY(19),
  ARTS(20),
  CRAFTS(21),
  FASHION(22),
  HOUSES(23),
  GARDENS(24),
  FLOWERS(25),
  HOLIDAYS(26),
  UNRECOGNIZED(-1),
  ;

  static {
    // The value map and the values() copy are created but not kept.
    new com.google.protobuf.Internal.EnumLiteMap<PhotoCategory>() {
      @Override
      public PhotoCategory findValueByNumber(int number) {
        return PhotoCategory.forNumber(number);
      }
    };
    values();
  }

  @Override
  public final int getNumber() {
    // The -1 of UNRECOGNIZED is never returned; asking for it throws instead.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PhotoCategory valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PhotoCategory forNumber(int value) {
    // Returns null, not UNRECOGNIZED, for a number without an entry, including -1 and anything
    // above 26.
    switch (value) {
      case 0: return NONE;
      case 1: return LANDSCAPES;
      case 2: return RECEIPTS;
      case 3: return CITYSCAPES;
      case 4: return LANDMARKS;
      case 5: return SELFIES;
      case 6: return PEOPLE;
      case 7: return PETS;
      case 8: return WEDDINGS;
      case 9: return BIRTHDAYS;
      case 10: return DOCUMENTS;
      case 11: return TRAVEL;
      case 12: return ANIMALS;
      case 13: return FOOD;
      case 14: return SPORT;
      case 15: return NIGHT;
      case 16: return PERFORMANCES;
      case 17: return WHITEBOARDS;
      case 18: return SCREENSHOTS;
      case 19: return UTILITY;
      case 20: return ARTS;
      case 21: return CRAFTS;
      case 22: return FASHION;
      case 23: return HOUSES;
      case 24: return GARDENS;
      case 25: return FLOWERS;
      case 26: return HOLIDAYS;
      default: return null;
    }
  }

  private final int value;

  private PhotoCategory(int value) {
    this.value = value;
  }
}
