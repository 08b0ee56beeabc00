/*
 * Holds an alarm time, a notification time and garbage types, empty unless given.
 */
package de.zendefen.app.model.garbage

import org.joda.time.DateTime

data class NotificationAlert(
        val alarmDate: DateTime,
        val notificationDate: DateTime,
        val garbageTypes: List<GarbageType> = emptyList())
