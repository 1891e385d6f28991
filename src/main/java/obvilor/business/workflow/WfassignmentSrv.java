/*
 * Workflow task lookups by id or where-clause, plus reassign, which hands a task to its reassign
 * user.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfassignment;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:工作流任务(Wfassignment)
 */

public interface WfassignmentSrv extends IBOBaseSrv {

  public Wfassignment findById(java.lang.Long id);


  public List findWithQuery(String wherestring);


  /**
   * Does nothing when the task has no reassign user set.
   */
  public void reassign(Wfassignment wfassignment) throws Exception;
}
