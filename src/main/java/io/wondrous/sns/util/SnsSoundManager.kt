/*
 * Downloads sound files by URL into a cache folder, loads them into a shared SoundPool and plays
 * them, with at most one download and one load per key in flight. Both steps are memoised in maps
 * of cached Singles, keyed by URL and by file path, and an entry is dropped when its Single fails
 * so a later call retries. SoundPool reports load completion through a single listener, so each
 * pending load parks a callback in pendingLoads under its sample id. Call release last, because it
 * disposes subscriptions and frees the pool.
 */
package io.wondrous.sns.util

import android.content.Context
import android.media.SoundPool
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.callbacks.AuthCallback2
import io.wondrous.sns.util.download.FileDownloadApi
import java.io.File
import javax.inject.Inject

class SnsSoundManager @Inject constructor(
    context: Context,
    private val fileLoader: FileDownloadApi,
    private val soundPool: SoundPool,
    private val logger: AuthCallback2
) {

    private val soundsDir: String = context.cacheDir.resolve("SOUNDS").absolutePath

    /**
     * The default builds a Single that saves the file under the URL's last path segment, e.g.
     * "…/clips/ding.ogg" becomes "ding.ogg", and cache() makes every subscriber share one
     * download.
     */
    private val downloadUrlTasks: MutableMap<String, Single<File>> =
        hashMapOf<String, Single<File>>().withDefault { soundUrl ->
            fileLoader.downloadFile(soundUrl, soundsDir, soundUrl.substringAfterLast(File.separator))
                .subscribeOn(Schedulers.io())
                .cache()
        }


    private val pendingLoads = HashMap<Int, (Int) -> Unit>()

    init {
        // Takes the callback out under the lock and runs it with the load status, and ids with no
        // callback are ignored.
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            synchronized(pendingLoads) { pendingLoads.remove(sampleId) }?.invoke(status)
        }
    }

    private val loadSoundFileTasks: MutableMap<String, Single<Int>> =
        hashMapOf<String, Single<Int>>().withDefault { filePath ->
            Single.create<Int> { emitter ->
                synchronized(pendingLoads) {
                    // The load and the callback registration share the lock, so a completion that
                    // fires at once still waits for its callback.
                    val soundId = soundPool.load(filePath, 1)
                    pendingLoads[soundId] = { status ->
                        if (status == 0) {
                            emitter.onSuccess(soundId)
                        } else {
                            emitter.onError(SnsException("Could not load sound: $filePath; status=$status"))
                        }
                    }
                }
            }.subscribeOn(Schedulers.io())
                .cache()
        }

    private val disposables = CompositeDisposable()

    fun release() {
        disposables.dispose()
        soundPool.release()
    }

    /**
     * After the sound is downloaded and loaded, it is played on the main thread, and then the call
     * completes.
     */
    fun loadSound(soundUrl: String): Completable =
        downloadFile(soundUrl)
            .flatMap(::loadSoundFile)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                playSoundId(it)
                Completable.complete()
            }

    fun prefetchSound(soundUrl: String) {
        disposables.add(downloadFile(soundUrl).subscribe({}, {}))
    }

    fun playSound(soundUrl: String) {
        disposables.add(loadSound(soundUrl).subscribe({}, {}))
    }

    private fun downloadFile(soundUrl: String): Single<File> =
        downloadUrlTasks.getOrPut(soundUrl) { downloadUrlTasks.getValue(soundUrl) }
            .doOnError {
                // Dropping the failed entry lets the next call start a fresh download and not
                // replay the cached error.
                downloadUrlTasks.remove(soundUrl)
                logger.logException(SnsException("Unable to download sound file", it))
            }

    private fun loadSoundFile(file: File): Single<Int> =
        loadSoundFileTasks.getOrPut(file.absolutePath) { loadSoundFileTasks.getValue(file.absolutePath) }
            .doOnError {
                // Clears the failed load so the same path can be loaded again later.
                loadSoundFileTasks.remove(file.absolutePath)
                logger.logException(SnsException("Unable to load sound file", it))
            }

    private fun playSoundId(soundId: Int) {
        soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
    }
}
