/*
 * Small static helpers for converting, checking and masking strings.
 */
package app.util;

/**
 * 字串處理
 */
public final class StringUtil {

	/**
	 * float類型轉成int類型字串
	 */
	public static String toIntString(Float ori) {
		return String.valueOf((int) Math.floor(ori));
	}
	
	/**
	 * 檢查字串是否為Null或空字串
	 */
	public static boolean isBlank(String text){
		if(text == null || text.equalsIgnoreCase("")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 遮蔽內容中間數字
	 *
	 * @return String
	 */
	public static String maskMiddleDigits(String text) {
		// 遮罩方法：前面至少四碼、後面至少三碼的數字以星號遮蔽
		String rex = "(?<=\\d{4})\\d(?=\\d{3})";
		// For example, "0912345678" becomes "0912***678"; a run of fewer than eight digits is left
		// unchanged.
		return text.replaceAll(rex, "*");
	}


}
