/*
 * Lookups of workflow notifications by id or by a raw where-clause string, beyond the base
 * service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfassignnotify;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:工作流通知(Wfassignnotify)
 */

public interface WfassignnotifySrv extends IBOBaseSrv {

  public Wfassignnotify findById(java.lang.Long id);


  public List findWithQuery(String wherestring);



}
