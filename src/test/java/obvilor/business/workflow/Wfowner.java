package obvilor.business.workflow;

import java.util.Date;

/** A workflow-enabled business record for the tests (table WFOWNER, mapped in Wfowner.hbm.xml). */
public class Wfowner {
	private Long id;
	private String status;
	private Date statusdate;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getStatus() {return status;}
	public void setStatus(String v) {status = v;}
	public Date getStatusdate() {return statusdate;}
	public void setStatusdate(Date v) {statusdate = v;}
}
