/*
 * Static helpers for string case and blank tests, yes/no flags, directory creation, mapping
 * database column types to the five application field types and those to Java property types, and
 * filling :name placeholders from a bean's properties.
 */
package obvilor.system.util;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 常用工具方法
 */
public class Util {

	//"IBSAPPS" -> "Ibsapps"
	public static String toFirstUpcase(String s) {
		// Null and empty strings are returned unchanged.
		return s == null || s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}

	//"hr" -> "Hr"，其余字符不变
	public static String toFirstOnlyUpcase(String s) {
		return s == null || s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	public static boolean isNull(String s) {
		// A string of only whitespace counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	//"是"/"Y"/"true"为真
	public static boolean getBoolean(String s) {
		// Null yields false.
		return "是".equals(s) || "Y".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s);
	}

	public static void createPath(String path) {
		new File(path).mkdirs();
	}

	//数据库字段类型 -> 字符/整数/数值/日期/日期时间，不支持的类型返回null
	public static String dbTypeToIbsType(String dbProductName, String typeName, int scale) {
		// The checks run in order, so VARCHAR or NVARCHAR hit the CHAR test first. A null type
		// name matches nothing and gives null.
		String t = typeName == null ? "" : typeName.toUpperCase();
		if (t.contains("CHAR") || t.contains("TEXT")) {
			return "字符";
		}
		// Oracle's DATE also holds a time of day, so for Oracle it falls through to 日期时间.
		if (t.equals("DATE") && !"ORACLE".equals(dbProductName)) {
			return "日期";
		}
		if (t.startsWith("DATE") || t.startsWith("TIMESTAMP")) {
			return "日期时间";
		}
		if (t.startsWith("NUMBER") || t.startsWith("NUMERIC") || t.startsWith("DECIMAL")) {
			// NUMBER(10,2) with scale 2 gives 数值; NUMBER(10) with scale 0 gives 整数.
			return scale > 0 ? "数值" : "整数";
		}
		if (t.contains("INT")) {
			return "整数";
		}
		if (t.startsWith("FLOAT") || t.startsWith("DOUBLE") || t.equals("REAL") || t.contains("MONEY")) {
			return "数值";
		}
		return null;
	}

	//字符/整数/数值/日期/日期时间 -> 对象属性的类型
	public static String ibsTypeToHbtype(String ibsType) {
		if ("整数".equals(ibsType)) {
			return "java.lang.Long";
		}
		if ("数值".equals(ibsType)) {
			return "java.lang.Double";
		}
		if ("日期".equals(ibsType) || "日期时间".equals(ibsType)) {
			return "java.util.Date";
		}
		// Any other value, including null, maps to String.
		return "java.lang.String";
	}

	//用对象的属性值替换HQL中的:属性名，obj为空时原样返回
	public static String FormatSql(Object obj, String sql) {
		if (obj == null || sql == null) {
			return sql;
		}
		BeanWrapperImpl bean = new BeanWrapperImpl(obj);
		// The matcher scans the original text, so a substituted value that contains ':' is never
		// scanned again.
		Matcher m = Pattern.compile(":(\\w+)").matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object v = bean.getPropertyValue(m.group(1));
			// Numbers go in as they are. Any other value becomes its string form in single quotes
			// with quotes doubled, so O'Neil becomes 'O''Neil'. quoteReplacement keeps '$' and '\'
			// literal.
			m.appendReplacement(sb, Matcher.quoteReplacement(v instanceof Number ? v.toString() : "'" + String.valueOf(v).replace("'", "''") + "'"));
		}
		return m.appendTail(sb).toString();
	}
}
