/*
 * Holds the file names of the dialog images. When such a name is passed to ImageCache.getDrawable,
 * the file is read from res/drawable-hdpi/ on the class path. Names ending in .9.png become a
 * NinePatchDrawable only if their decoded chunk is a valid nine-patch, and otherwise become a
 * plain BitmapDrawable. The fields are public and not final, so any code can point an image at
 * another file before the dialog is built.
 */
package com.landebex.anyi.platform;

public final class DialogImages{

	public static String closeIcon = "anyi_dialog_close.9.png";
    public static String contentBackground = "anyi_dialog_content_bg.9.png";
    public static String contentBackgroundLand = "anyi_dialog_content_bg_land.9.png";
    public static String quickbillBackgroundLand = "anyi_dialog_quickbill_bg_land.9.png";
    public static String itemListBackgroundLand = "anyi_dialog_item_list_bg_land.9.png";
    public static String defaultItem = "anyi_dialog_default_item.png";
    public static String directIcon = "anyi_dialog_direct_icon.9.png";
    public static String listItemHover = "anyi_dialog_list_item_hover.9.png";
    public static String listItemNormal = "anyi_dialog_list_item_normal.9.png";
    public static String logo = "anyi_dialog_logo.9.png";
    public static String titleBackground = "anyi_dialog_title_bg.9.png";
    public static String titleBackgroundLand = "anyi_dialog_title_bg_land.9.png";
    public static String payAlipay = "anyi_dialog_pay_alipay.png";
    public static String payTenpay = "anyi_dialog_pay_tenpay.png";
    public static String payYidong = "anyi_dialog_pay_yidong.png";
    public static String payLiantong = "anyi_dialog_pay_liantong.png";
    public static String payDianxin = "anyi_dialog_pay_dianxin.png";
    public static String payMm = "anyi_dialog_pay_mm.png";
    public static String payPrepaycard = "anyi_dialog_pay_prepaycard.png";
    public static String btnSubmit = "anyi_btn_submit.9.png";
    public static String dropdownNormal = "anyi_dropdown_normal.9.png";

}
