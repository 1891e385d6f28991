/*
 * Lookups of workflow actions by id or by a raw where-clause string, beyond the base service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfaction;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:工作流动作(Wfaction)
 */

public interface WfactionSrv extends IBOBaseSrv {

  public Wfaction findById(java.lang.Long id);


  public List findWithQuery(String wherestring);



}
