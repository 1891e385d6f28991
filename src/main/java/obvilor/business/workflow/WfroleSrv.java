/*
 * Lookups of workflow roles by id or by a raw where-clause string, beyond the base service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfrole;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:工作流角色(Wfrole)
 */

public interface WfroleSrv extends IBOBaseSrv {

  public Wfrole findById(java.lang.Long id);


  public List findWithQuery(String wherestring);



}
