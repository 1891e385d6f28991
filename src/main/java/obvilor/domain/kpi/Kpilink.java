/*
 * Serializable bean for one record holding a Long id and five Strings behind plain getters and
 * setters, with no logic.
 */
package obvilor.domain.kpi;

/**
 * 指标图形数据(KPILINK)
 */
public class Kpilink implements java.io.Serializable {
	private Long id;
	/**
	 * kptnum has the same name and type as Kpipicture.kptnum, and kpinum the same as
	 * Kpitarget.kpinum; nothing here checks that a matching record exists.
	 */
	private String kptnum;
	private String kpinum;
	private String xpoint;
	private String series;
	private String ypoint;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getKptnum() {return kptnum;}
	public void setKptnum(String v) {kptnum = v;}
	public String getKpinum() {return kpinum;}
	public void setKpinum(String v) {kpinum = v;}
	public String getXpoint() {return xpoint;}
	public void setXpoint(String v) {xpoint = v;}
	public String getSeries() {return series;}
	public void setSeries(String v) {series = v;}
	public String getYpoint() {return ypoint;}
	public void setYpoint(String v) {ypoint = v;}
}
