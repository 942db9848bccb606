/*
 * Converts Chinese text to pinyin with pinyin4j in three forms: first letters, full spelling, and
 * full spelling limited to U+4E00–U+9FA5. Each method builds its own lowercase, toneless output
 * format and walks the input one char at a time. When pinyin4j returns several readings for a
 * character, the first reading is used. The methods share no state.
 */
package nornezo.app.android;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音转化工具类
 * 
 */
public class PinyinUtils {

	public static String getFirstSpell(String chinese) {
		StringBuffer pybf = new StringBuffer();
		char[] arr = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < arr.length; i++) {
			// Chars above 128 go to pinyin4j, and a null result (a non-Chinese char such as
			// full-width punctuation) appends nothing. ASCII chars pass through unchanged.
			if (arr[i] > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							arr[i], defaultFormat);
					if (temp != null) {
						pybf.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pybf.append(arr[i]);
			}
		}
		// \W strips every char that is not an ASCII letter, digit or underscore. For example, "中
		// 国!" first builds "z g!" and returns "zg".
		return pybf.toString().replaceAll("\\W", "").trim();
	}
	public static String getFullSpell(String chinese) {
		StringBuffer pybf = new StringBuffer();
		char[] arr = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < arr.length; i++) {

			if (arr[i] > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							arr[i], defaultFormat);
					if (temp != null) {
						// Whole syllables are joined with no separator, so "中国" gives "zhongguo".
						// This format keeps the default v-char type, so ü comes out as "u:".
						pybf.append(temp[0]);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pybf.append(arr[i]);
			}
		}
		return pybf.toString();
	}



	/**
	 * Unlike getFullSpell, this trims the input, converts only chars in U+4E00–U+9FA5, and writes
	 * ü as v. For example, "绿" gives "lv" rather than "lu:".
	 */
	public static String getPingYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);   //定义小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  //没有声调
		format.setVCharType(HanyuPinyinVCharType.WITH_V);   //ü显示成v



		char[] srcCharArray = src.trim().toCharArray();

		String dest = "";

		try {
			for (int i = 0; i < srcCharArray.length; i++) {

				if (Character.toString(srcCharArray[i])
						.matches("[\\u4E00-\\u9FA5]+")) {

					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							srcCharArray[i], format);
					dest += temp[0];
				} else {
					dest += Character.toString(srcCharArray[i]);
				}

			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return dest;


	}
}
