/*
 * Serializable bean pairing a fldsig with a relname, plus a readonly marker held as a String.
 */
package obvilor.domain.ibs;

/**
 * 字段签名子表(IBSFLDSIGLIST)
 */
public class Ibsfldsiglist implements java.io.Serializable {
	private Long id;
	private String fldsig;
	private String relname;
	/**
	 * No allowed values are enforced; any String, including null, is stored as given.
	 */
	private String readonly;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getFldsig() {return fldsig;}
	public void setFldsig(String v) {fldsig = v;}
	public String getRelname() {return relname;}
	public void setRelname(String v) {relname = v;}
	public String getReadonly() {return readonly;}
	public void setReadonly(String v) {readonly = v;}
}
