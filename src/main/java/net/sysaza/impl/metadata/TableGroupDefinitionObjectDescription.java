package net.sysaza.impl.metadata;

import net.sysaza.metadata.framework.MetadataObjectDescriptionBase;

/** A descriptor for a metadata cache's objects. */
public class TableGroupDefinitionObjectDescription extends MetadataObjectDescriptionBase<TableGroupDefinitionImpl> {

}
