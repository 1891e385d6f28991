<?xml version="1.0" encoding="UTF-8"?>
<hibernate-mapping>
	<class name="${classname}" table="${tablename}">
		<id name="id" type="java.lang.Long" column="ID"><generator class="assigned"/></id>
<#list props! as p>
		<property name="${p.name}" type="${p.type}" column="${p.colname}" length="${p.collen}"<#if p.notnull??> not-null="true"</#if>/>
</#list>
	</class>
</hibernate-mapping>
