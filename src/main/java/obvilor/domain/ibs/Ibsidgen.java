/*
 * Serializable bean holding a tablename with Long idvalue and seed. The setters store values
 * without range checks.
 */
package obvilor.domain.ibs;

/**
 * ID生成器(IBSIDGEN)
 */
public class Ibsidgen implements java.io.Serializable {
	private Long id;
	private String tablename;
	/**
	 * Both Long values may be null, and any arithmetic on them unboxes and then throws
	 * NullPointerException.
	 */
	private Long idvalue;
	private Long seed;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public Long getIdvalue() {return idvalue;}
	public void setIdvalue(Long v) {idvalue = v;}
	public Long getSeed() {return seed;}
	public void setSeed(Long v) {seed = v;}
}
