/*
 * Counts down a fixed number of seconds. It calls onStart at subscription, onTick once per second
 * on the main thread and onFinish after the last tick, and it keeps the latest tick for
 * getRemaining. cancel disposes the stream, so no further ticks or onFinish arrive.
 */
package com.fenmeren.wujike.recorder.timer;

import com.fenmeren.wujike.api.utils.TVTLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class RxCountDownTimer {

    private int remaining;

    private Integer totalSeconds;

    private Disposable disposable;

    public RxCountDownTimer(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void start(){
        // Observable.range throws when totalSeconds is negative. With 0 the range is empty, so zip
        // completes at once and onFinish follows onStart with no ticks.
        Observable.zip(Observable.range(0, totalSeconds),
                Observable.interval(1L, TimeUnit.SECONDS),
                new BiFunction<Integer, Long, Integer>() {
                    @Override
                    public Integer apply(Integer integer, Long aLong) throws Exception {
                        // For 5 seconds the pairs yield 5, 4, 3, 2 and 1, one per second.
                        return totalSeconds - integer;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        TVTLog.error("-----CountDownTimer--onStart--");
                        onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        onProgress(integer);
                    }

                    public void onProgress(Integer integer) {
                        // Stored one lower, so the final tick and getRemaining both read 0 when
                        // the countdown finishes.
                        remaining = integer.intValue() - 1;
                        onTick(remaining);
                        TVTLog.error("-----CountDownTimer--progress--"+remaining);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only printed, and neither another tick nor onFinish follows.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        TVTLog.error("-----CountDownTimer--onComplete--");
                        onFinish();
                    }
                });
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onTick(int remain);

    public void cancel(){
        if(disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * Returns 0 before the first tick.
     */
    public int getRemaining(){
        return remaining;
    }

}
