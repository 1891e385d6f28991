/*
 * Serializable bean of three Strings, langkey, lang and langvalue, plus a Long id. Nothing is
 * checked or normalized.
 */
package obvilor.domain.ibs;

/**
 * 多语言(IBSLANG)
 */
public class Ibslang implements java.io.Serializable {
	private Long id;
	private String langkey;
	private String lang;
	private String langvalue;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getLangkey() {return langkey;}
	public void setLangkey(String v) {langkey = v;}
	public String getLang() {return lang;}
	public void setLang(String v) {lang = v;}
	public String getLangvalue() {return langvalue;}
	public void setLangvalue(String v) {langvalue = v;}
}
