/*
 * Orders dashboard submodules ascending by their order value, and equal values compare as zero.
 */
package de.zendefen.app.dal.json

import de.zendefen.app.model.dashboard.DashboardSubmodule

class SubmoduleOrderComparator : Comparator<DashboardSubmodule<*>> {
  override fun compare(o1: DashboardSubmodule<*>, o2: DashboardSubmodule<*>): Int {
    return compareValues(o1.order, o2.order)
  }
}
