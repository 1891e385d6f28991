/*
 * Serializable bean for one record with a Long id and three Strings, exposed through plain getters
 * and setters and holding no logic.
 */
package obvilor.domain.kpi;

/**
 * 指标图形(KPIPICTURE)
 */
public class Kpipicture implements java.io.Serializable {
	private Long id;
	private String kptnum;
	private String description;
	private String kpttype;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getKptnum() {return kptnum;}
	public void setKptnum(String v) {kptnum = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getKpttype() {return kpttype;}
	public void setKpttype(String v) {kpttype = v;}
}
