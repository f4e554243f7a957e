package com.garvelin.rssmanager.n;

import android.app.Activity;

/**
 * Интерфейс для глобального менеджера приложения.
 * 
 * @see RssManager
 */
public interface IRssManager {
	
	/**
	 * Регистрирует контроллер с определенным именем.
	 * 
	 * @param controllerName Ключ к разделяемому контроллеру
	 * @param controllerObject Объект отвечающий за обработку бизнес-логики
	 */
	public void registerController(String controllerName, Object controllerObject);
	
	/**
	 * Возвращает разделяемый контроллер зарегистрированный ранее по ключу 
	 * 
	 * @param controllerName Ключ разделяемого контроллера
	 * @return Работающий контроллер
	 */
	public Object getController(String controllerName);
	
	/**
	 * Удалить контроллер, зарегистрированный ранее по ключу
	 * 
	 * @param controllerName Ключ разделяемого контроллера
	 */
	public void removeController(String controllerName);
	
	/**
	 * Устанавливает текущий Activity
	 *  
	 * @param currentActivity Текущий Activity
	 */
	public void setCurrentActivity(Activity currentActivity);
	
	/**
	 * Возвращает текущий Activity
	 * 
	 * @return Текущий Activity
	 */
	public Activity getCurrentActivity();
	
	/**
	 * Возвращает Activity созданный ранее (не обязательно -- реально предыдущий)
	 * 
	 * @return Activity созданный ранее
	 */
	public Activity getPreviousActivity();
	
	/**
	 * Выйти из приложения. Вызывает {@link Activity#finish()} для текущего и 
	 * предыдущего Activity (если они есть) и очищает локальное состояние приложения.
	 * 
	 */
	public void exitApplication();

}
