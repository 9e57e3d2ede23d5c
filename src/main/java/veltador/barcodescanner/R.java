package veltador.barcodescanner;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int flash_icon_selector = 2131099762;

    public static int frame_border_color = 2131099765;

    public static int primary_text_color = 2131100439;

    public static int rect_background_color = 2131100444;

    public static int rect_border_color = 2131100445;

    public static int secondary_text_color = 2131100451;
  }

  public static final class dimen {
    private dimen() {}

    public static int frame_border_size = 2131165334;

    public static int frame_border_stroke_width = 2131165335;

    public static int margin_bottom = 2131165734;

    public static int padding_horizontal = 2131165985;

    public static int padding_vertical = 2131165987;

    public static int radius = 2131165988;

    public static int tutorial_text_size = 2131166001;
  }

  public static final class drawable {
    private drawable() {}

    public static int circle_shape = 2131230856;

    public static int ic_close = 2131230898;

    public static int ic_flash = 2131230903;

    public static int import_photo = 2131230931;

    public static int rounded_button_background = 2131231007;

    public static int rounded_error_view = 2131231009;

    public static int rounded_loading_view = 2131231010;

    public static int rounded_shape_border = 2131231013;
  }

  public static final class font {
    private font() {}

    public static int inter_medium = 2131296259;

    public static int inter_regular = 2131296260;

    public static int inter_semibold = 2131296261;
  }

  public static final class id {
    private id() {}

    public static int barCodeNotDetectedView = 2131361890;

    public static int btnClose = 2131361909;

    public static int btnFlash = 2131361911;

    public static int btnImportPhoto = 2131361912;

    public static int btnOK = 2131361913;

    public static int imvFlash = 2131362062;

    public static int layoutBarcodeError = 2131362078;

    public static int loadingView = 2131362092;

    public static int overlayButtonView = 2131362195;

    public static int scannerView = 2131362234;
  }

  public static final class layout {
    private layout() {}

    public static int bar_code_not_detected = 2131558430;

    public static int barcode_view_group = 2131558431;

    public static int view_item_header = 2131558533;

    public static int view_item_import_photos = 2131558534;
  }

  public static final class string {
    private string() {}

    public static int barcode_not_detected = 2131886116;

    public static int barcode_not_detected_msg = 2131886117;

    public static int center_barcode_in_scanner = 2131886136;

    public static int scanning = 2131886394;
  }
}
