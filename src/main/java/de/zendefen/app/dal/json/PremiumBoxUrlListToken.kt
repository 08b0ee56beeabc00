package de.zendefen.app.dal.json

import d.b.d.z.a

import de.zendefen.app.model.dashboard.SimpleDashboardUrlInformation

/**
 * Partner, premium and sponsored boxes share this element type but have separate tokens.
 */
class PremiumBoxUrlListToken : a<List<SimpleDashboardUrlInformation>>()
