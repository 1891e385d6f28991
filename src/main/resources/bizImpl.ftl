package ${package};

import obvilor.system.IBOBaseImpl;

/**
 *@description:${classImpl} (${domainPackage})
 */

public class ${classImpl} extends IBOBaseImpl implements ${classSrv} {

}
