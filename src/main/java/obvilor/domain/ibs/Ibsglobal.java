/*
 * Serializable bean for one system parameter: an ibsvar with three String values and a vartype.
 * IbsglobalImpl.reConfig hands a whole instance to the server.
 */
package obvilor.domain.ibs;

/**
 * 系统参数(IBSGLOBAL)
 */
public class Ibsglobal implements java.io.Serializable {
	private Long id;
	private String ibsvar;
	/**
	 * All three values are Strings whatever vartype holds, and this class converts none of them.
	 */
	private String ibsvalue;
	private String ibsvalue2;
	private String ibsvalue3;
	private String vartype;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getIbsvar() {return ibsvar;}
	public void setIbsvar(String v) {ibsvar = v;}
	public String getIbsvalue() {return ibsvalue;}
	public void setIbsvalue(String v) {ibsvalue = v;}
	public String getIbsvalue2() {return ibsvalue2;}
	public void setIbsvalue2(String v) {ibsvalue2 = v;}
	public String getIbsvalue3() {return ibsvalue3;}
	public void setIbsvalue3(String v) {ibsvalue3 = v;}
	public String getVartype() {return vartype;}
	public void setVartype(String v) {vartype = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
