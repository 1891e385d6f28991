/*
 * Workflow instance lookups by id or where-clause, plus stopinst, which ends a running instance.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfinstance;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:工作流实例(Wfinstance)
 */

public interface WfinstanceSrv extends IBOBaseSrv {

  public Wfinstance findById(java.lang.Long id);


  public List findWithQuery(String wherestring);


  /**
   * Also marks the owning business record 流程终止 when its table entry is found.
   */
  public void stopinst(Wfinstance wfinstance) throws Exception;
}
