/*
 * Lookups of node task notifications by id or by a raw where-clause string, beyond the base
 * service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wftasknotify;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:节点任务通知(Wftasknotify)
 */

public interface WftasknotifySrv extends IBOBaseSrv {

  public Wftasknotify findById(java.lang.Long id);


  public List findWithQuery(String wherestring);



}
