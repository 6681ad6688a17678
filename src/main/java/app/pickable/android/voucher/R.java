package app.pickable.android.voucher;

public final class R {
  private R() { }
  
  public static final class drawable { 
    private drawable() { }
    
    public static final int ic_voucher_consume = 0x73010000;
  }
  
  public static final class id { 
    private id() { }
    
    public static final int voucherCodeEditText = 0x73020005;
    public static final int redeemVoucherButton = 0x73020000;
    public static final int voucherAlreadyUsedRecyclerView = 0x73020002;
    public static final int voucherAlreadyUsedCodeTextView = 0x73020001;
    public static final int voucherAlreadyUsedValueTextView = 0x73020003;
    public static final int voucherBackFrameLayout = 0x73020004;
    public static final int voucherHeaderLinearLayout = 0x73020006;
  }
  
  public static final class layout { 
    private layout() { }
    
    public static final int activity_redeem_voucher = 0x73030000;
    public static final int list_item_voucher_already_used = 0x73030001;
  }
}
