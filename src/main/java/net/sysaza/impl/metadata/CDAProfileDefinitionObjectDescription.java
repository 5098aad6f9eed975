package net.sysaza.impl.metadata;

import net.sysaza.metadata.framework.MetadataObjectDescriptionBase;

/**
 * Object description for CDAProfile.
 */
public class CDAProfileDefinitionObjectDescription extends MetadataObjectDescriptionBase<CDAProfileDefinitionImpl> {
}
