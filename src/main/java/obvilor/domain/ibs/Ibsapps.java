/*
 * Serializable bean for an application record: a Long id and five Strings (app, description,
 * maintbname, page, apptype), stored and returned unchecked.
 */
package obvilor.domain.ibs;

/**
 * 应用程序(IBSAPPS)
 */
public class Ibsapps implements java.io.Serializable {
	/**
	 * A Long wrapper, so it stays null until assigned, and unboxing it then throws
	 * NullPointerException.
	 */
	private Long id;
	private String app;
	private String description;
	private String maintbname;
	private String page;
	private String apptype;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getMaintbname() {return maintbname;}
	public void setMaintbname(String v) {maintbname = v;}
	public String getPage() {return page;}
	public void setPage(String v) {page = v;}
	public String getApptype() {return apptype;}
	public void setApptype(String v) {apptype = v;}
}
