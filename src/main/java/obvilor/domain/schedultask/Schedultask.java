/*
 * Serializable bean for one task record, a Long id and four Strings behind plain getters and
 * setters, with no logic.
 */
package obvilor.domain.schedultask;

/**
 * 调度任务(SCHEDULTASK)
 */
public class Schedultask implements java.io.Serializable {
	private Long id;
	private String description;
	private String classname;
	/**
	 * cronexp is kept as a raw String; nothing here parses it or checks its syntax, so a malformed
	 * value is only noticed by whatever code reads it.
	 */
	private String cronexp;
	private String status;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getClassname() {return classname;}
	public void setClassname(String v) {classname = v;}
	public String getCronexp() {return cronexp;}
	public void setCronexp(String v) {cronexp = v;}
	public String getStatus() {return status;}
	public void setStatus(String v) {status = v;}
}
