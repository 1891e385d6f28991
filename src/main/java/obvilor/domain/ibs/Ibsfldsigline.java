/*
 * Serializable bean for one signature line. IbsfldsiglineImpl.addSigLine creates one per column,
 * setting fldsig from its argument and fieldid from the column's colname.
 */
package obvilor.domain.ibs;

/**
 * 字段签名字段(IBSFLDSIGLINE)
 */
public class Ibsfldsigline implements java.io.Serializable {
	private Long id;
	private String fldsig;
	private String fieldid;
	/**
	 * addSigLine never sets this, so lines it creates keep it null.
	 */
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getFldsig() {return fldsig;}
	public void setFldsig(String v) {fldsig = v;}
	public String getFieldid() {return fieldid;}
	public void setFieldid(String v) {fieldid = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
