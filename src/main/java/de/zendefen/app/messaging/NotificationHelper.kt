/*
 * Builds and posts a feed message as a system notification, and a tap on it opens the screen that
 * fits the message's category. showNotification sets up the builder, a custom layout with title
 * and body, and the channel. applyContentIntent picks the target activity and places it in a back
 * stack above the dashboard. The notification is posted under id 0, so each new message replaces
 * the one before. When the message has a media URL, Glide loads the bitmap later and fills the
 * image slot of that same notification.
 */
package de.zendefen.app.messaging

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.NotificationTarget
import de.bds.unserbaddriburg.R
import de.zendefen.app.dal.glide.GlideLoggingListener
import de.zendefen.app.dashboard.DashboardActivity
import de.zendefen.app.events.EventDetailsActivity
import de.zendefen.app.events.EventsActivity
import de.zendefen.app.gastro.GastroActivity
import de.zendefen.app.gastro.GastroDetailsActivity
import de.zendefen.app.jobs.JobDetailsActivity
import de.zendefen.app.jobs.JobsActivity
import de.zendefen.app.messaging.FeedMessage.FeedCategory
import de.zendefen.app.news.NewsActivity
import de.zendefen.app.news.details.NewsDetailsActivity
import de.zendefen.app.profiles.ProfileDetailsActivity
import de.zendefen.app.profiles.ProfilesActivity
import de.zendefen.app.util.StringUtils

object NotificationHelper {

    private fun applyContentIntent(ctx: Context, message: FeedMessage,
                                   builder: NotificationCompat.Builder) {
        // Stays the dashboard for any category not listed below, in both branches.
        var target: Class<out Activity?> = DashboardActivity::class.java
        // Without a target uid the overview opens, otherwise the details screen.
        if (message.targetUid == null) {
            when (message.category) {
                FeedCategory.News -> target = NewsActivity::class.java
                FeedCategory.Event -> target = EventsActivity::class.java
                FeedCategory.Gastro -> target = GastroActivity::class.java
                FeedCategory.Profile -> target = ProfilesActivity::class.java
                FeedCategory.Job -> target = JobsActivity::class.java
                else -> {}
            }
        } else {
            when (message.category) {
                FeedCategory.News -> target = NewsDetailsActivity::class.java
                FeedCategory.Event -> target = EventDetailsActivity::class.java
                FeedCategory.Gastro -> target = GastroDetailsActivity::class.java
                FeedCategory.Profile -> target = ProfileDetailsActivity::class.java
                FeedCategory.Job -> target = JobDetailsActivity::class.java
                else -> {}
            }
        }
        val targetIntent = Intent(ctx, target)
        // The extra is set even when targetUid is null, so overview screens receive a null UID.
        targetIntent.putExtra("UID", message.targetUid)
        val stackBuilder = TaskStackBuilder.create(ctx)
        // The dashboard sits below the target in the built back stack, so Back from the target
        // returns to the dashboard instead of leaving the app.
        stackBuilder.addNextIntent(Intent(ctx, DashboardActivity::class.java))
        stackBuilder.addNextIntent(targetIntent)
        // Every call uses request code 0. FLAG_UPDATE_CURRENT lets a matching pending intent take
        // the new UID extra.
        builder.setContentIntent(stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
    }

    fun showNotification(ctx: Context, n: FeedMessage, channelId: String) {
        val notificationIntent = Intent(ctx, DashboardActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val broadcastReceiver = PendingIntent.getBroadcast(ctx, 333, Intent(
                "de.bds.cityapp.SCHEDULE_GARBAGE_NOTIFY"), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(ctx, ctx.getString(R.string.app_name)).apply {
            setContentTitle(n.title)
            setContentText(n.body)
            setSmallIcon(R.drawable.ic_notification_white)
            setAutoCancel(true)
            setSound(soundUri)
            setContentIntent(broadcastReceiver)
            setDeleteIntent(broadcastReceiver)
        }
        val style = NotificationCompat.BigTextStyle()
        notification.setSmallIcon(R.drawable.ic_notification_white)
        style.setBigContentTitle(n.title)
        style.bigText(n.body)
        notification.setStyle(style)
        // Runs after the broadcast content intent set above, so the activity back stack built here
        // is what a tap launches.
        applyContentIntent(ctx, n, notification)
        notification.setChannelId(channelId)
        // A null mediaUrl and an empty one both count as no image.
        val hasImage = !StringUtils.isNullOrEmpty(n.mediaUrl)
        val view = RemoteViews(ctx.packageName, R.layout.notification_expanded).apply {
            setTextViewText(R.id.text, n.body)
            setTextViewText(R.id.txtTitle, n.title)
        }
        notification.setCustomContentView(view)
        // Replaces the BigTextStyle set above, and wraps the custom layout in the standard
        // notification decoration.
        notification.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // The built notification is kept so Glide's target can post it again once the bitmap
        // arrives.
        val notificationResult: Notification = notification.build()
        if (hasImage) {
            // The final 0 is the notification id the target re-posts under. It must match the id
            // passed to notify below, or the image would appear in a separate notification.
            val notificationTarget = NotificationTarget(
                    ctx,
                    R.id.notificationImage,
                    view,
                    notificationResult,
                    0
            )
            Glide.with(ctx)
                    .asBitmap()
                    .load(n.mediaUrl)
                    .listener(GlideLoggingListener<Bitmap>())
                    .into(notificationTarget)
        } else {
            // GONE removes the slot from the layout, so the text takes its space.
            view.setViewVisibility(R.id.notificationImage, View.GONE)
        }
        // Posts right away with text only. A pending image load re-posts under the same id when it
        // finishes.
        nm.notify(0, notificationResult)
    }
}
