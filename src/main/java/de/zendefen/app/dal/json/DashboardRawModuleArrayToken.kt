package de.zendefen.app.dal.json

import d.b.d.z.a

/**
 * Subclassing captures the full generic array type for Gson at runtime.
 */
class DashboardRawModuleArrayToken : a<Array<DashboardDeserializer.DashboardRawModule>>()
