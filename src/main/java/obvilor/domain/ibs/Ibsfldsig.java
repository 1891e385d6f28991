/*
 * Serializable bean for a field signature. IbsfldsigImpl.reConfig places instances in a
 * server-wide collection keyed by their fldsig.
 */
package obvilor.domain.ibs;

/**
 * 字段签名(IBSFLDSIG)
 */
public class Ibsfldsig implements java.io.Serializable {
	private Long id;
	/**
	 * Used as that key exactly as set, including null. Ibsfldsigline carries a field of the same
	 * name.
	 */
	private String fldsig;
	private String app;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getFldsig() {return fldsig;}
	public void setFldsig(String v) {fldsig = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
