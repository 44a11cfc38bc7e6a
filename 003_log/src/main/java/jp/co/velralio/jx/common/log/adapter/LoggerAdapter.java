package jp.co.velralio.jx.common.log.adapter;

/**
 * Levels named after the system's own scheme; each implementation decides how they map onto a
 * concrete logging library.
 */
public interface LoggerAdapter {
    /**
     * フェイタルレベルのログを記録する。
     *
     * @param message メッセージ
     */
    void fatal(final Object message);

    /**
     * Same level as fatal(Object), with a throwable to be recorded alongside the message.
     */
    void fatal(final Object message, final Throwable throwable);

    /**
     * クリティカルレベルのログを記録する。
     *
     * @param message メッセージ
     */
    void critical(final Object message);

    void critical(final Object message, final Throwable throwable);

    /**
     * ワーニングレベルのログを記録する。
     *
     * @param message メッセージ
     */
    void warning(final Object message);

    void warning(final Object message, final Throwable throwable);

    /**
     * ハームレスレベルのログを記録する。
     *
     * @param message メッセージ
     */
    void harmless(final Object message);

    /**
     * インフォメーションレベルのログを記録する。
     *
     * @param message メッセージ
     */
    void information(final Object message);

    void information(final Object message, final Throwable throwable);

    /**
     * インフォメーションレベルの記録が可能かどうかを返す。
     * 条件分岐用のメソッドであり、インフォメーションレベルのログを記録する場合は
     * information()を呼び出すこと。
     *
     * @return Logレベルの記録が可能かどうか
     */
    boolean isInformationEnabled();

    /**
     * メッセージ通知レベルのログを記録する。
     *
     * @param message メッセージ
     */
    void notification(final Object message);

    void notification(final Object message, final Throwable throwable);

    /**
     * メッセージ通知レベルの記録が可能かどうかを返す。
     * 条件分岐用のメソッドであり、メッセージ通知レベルのログを記録する場合は
     * notification()を呼び出すこと。
     *
     * @return Logレベルの記録が可能かどうか
     */
    boolean isNotificationEnabled();
}
