/*
 * Serializable bean with app and rptname, as in Ibsreport, plus paramname, description and
 * autodata, all Strings.
 */
package obvilor.domain.ibs;

/**
 * 报表参数(IBSRPTPARAM)
 */
public class Ibsrptparam implements java.io.Serializable {
	private Long id;
	private String app;
	private String rptname;
	private String paramname;
	private String description;
	/**
	 * A plain String; this class neither checks nor interprets its content.
	 */
	private String autodata;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getRptname() {return rptname;}
	public void setRptname(String v) {rptname = v;}
	public String getParamname() {return paramname;}
	public void setParamname(String v) {paramname = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getAutodata() {return autodata;}
	public void setAutodata(String v) {autodata = v;}
}
