/*
 * Serializable bean for one record, a Long id and four Strings behind plain getters and setters,
 * with no logic.
 */
package obvilor.domain.kpi;

/**
 * KPI指标(KPITARGET)
 */
public class Kpitarget implements java.io.Serializable {
	private Long id;
	private String kpinum;
	private String description;
	private String kpitype;
	/**
	 * kpisql is stored as any String; this class neither parses nor runs it.
	 */
	private String kpisql;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getKpinum() {return kpinum;}
	public void setKpinum(String v) {kpinum = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getKpitype() {return kpitype;}
	public void setKpitype(String v) {kpitype = v;}
	public String getKpisql() {return kpisql;}
	public void setKpisql(String v) {kpisql = v;}
}
